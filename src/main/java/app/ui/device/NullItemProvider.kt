package app.ui.device

// Content type for each item; always null.
class NullItemProvider(
    val items: List<UiUartLogEntry>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = getItem(index)

    fun getItem(index: Int): Any? {
        // An out-of-range index still throws here, even though every valid index yields null.
        val item = items[index]
        return null
    }
}
