package result

import api.ApiError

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
