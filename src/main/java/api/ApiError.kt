package api

import kotlinx.serialization.SerializationException
import java.io.IOException

/** Why a request to the API server failed. */
sealed class ApiError(message: String?, cause: Throwable?) : Exception(message, cause) {
    /** The server answered with a status outside 2xx. */
    class HttpError(val code: Int, val status: String, val body: String) : ApiError("HTTP $code $status", null)

    /** The request did not reach the server, or its body could not be read. */
    class NetworkError(cause: IOException) : ApiError(cause.message, cause)

    /** The body is not the JSON document that was expected. */
    class SerializationError(cause: SerializationException) : ApiError(cause.message, cause)
}
