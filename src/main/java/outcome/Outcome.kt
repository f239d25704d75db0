package outcome

/** The result of one device-file transfer: [Success], or a [FileFailure] with its error. */
sealed interface Outcome<out V, out E> {
    fun isFailure(): Boolean = this is FileFailure<*>
}

/** The transfer finished. */
data object Success : Outcome<Unit, Nothing>

data class FileFailure<out E>(val error: E) : Outcome<Nothing, E>

fun <E> failure(error: E): Outcome<Nothing, E> = FileFailure(error)
