package app.ui.device

// Pass the index and the log item at that index from `items` to `renderer`.
class IndexedItemMapper(
    private val renderer: (Int, UiUartLogEntry) -> Any?,
    private val items: List<UiUartLogEntry>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapItem(index)

    fun mapItem(index: Int): Any? {
        // Throws IndexOutOfBoundsException unless 0 <= index < items.size.
        val item = items[index]
        return renderer(index, item)
    }
}
