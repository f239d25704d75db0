package outcome

/** The result of one step of a chain: its value, or the error that stopped the chain. */
sealed class StepOutcome<out E, out T> {
    data class Success<out T>(val value: T) : StepOutcome<Nothing, T>()

    data class Failure<out E>(val error: E) : StepOutcome<E, Nothing>()
}

/** Runs the next step on a value; an error is handed on unchanged. */
inline fun <E, T, R> StepOutcome<E, T>.mapSuccess(next: (T) -> StepOutcome<E, R>): StepOutcome<E, R> = when (this) {
    is StepOutcome.Success -> next(value)
    is StepOutcome.Failure -> this
}
