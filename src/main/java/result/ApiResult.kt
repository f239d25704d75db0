package result

import api.ApiError
import outcome.StepOutcome

/** The outcome of a request: its value, or the ApiError that stopped it. */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()

    data class Failure(val error: ApiError) : ApiResult<Nothing>()

    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Failure

    companion object {
        fun <T> success(value: T): ApiResult<T> = Success(value)

        fun failure(error: ApiError): ApiResult<Nothing> = Failure(error)
    }
}

/** The request as a step: its value, or its error turned into [E]. */
inline fun <T, E> ApiResult<T>.mapError(toError: (ApiError) -> E): StepOutcome<E, T> = when (this) {
    is ApiResult.Success -> StepOutcome.Success(value)
    is ApiResult.Failure -> StepOutcome.Failure(toError(error))
}
