package api

import android.content.Context
import api.ApiError.HttpError
import api.ApiError.NetworkError
import api.ApiError.SerializationError
import calrenia.JsonConfig
import calrenia.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.decodeFromStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import result.ApiResult
import java.io.IOException
import java.io.InputStream

/**
 * Wraps one shared OkHttpClient. Each public fetch builds a GET request, sends it through
 * executeRequest, and turns the returned ResponseBody into a typed ApiResult, so callers receive
 * failures as values rather than as exceptions.
 */
class PageFetcher(private val context: Context, private val httpClient: OkHttpClient) {
    // Runs the request on the IO dispatcher; a non-2xx response becomes an HttpError carrying the body text.
    private suspend fun executeRequest(request: Request): ApiResult<ResponseBody> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val response = httpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    // The body is returned still open, so whichever caller consumes it is
                    // responsible for closing it.
                    ApiResult.success(response.body!!)
                } else {
                    ApiResult.failure(
                        HttpError(
                            response.code,
                            response.message,
                            try {
                                // Both a missing body (null.toString()) and a failed read produce
                                // the literal text "null", so an HttpError always carries a
                                // message string.
                                response.body?.string().toString()
                            } catch (e: IOException) {
                                "null"
                            }
                        )
                    )
                }
            } catch (e: IOException) {
                // Only IOException, such as a refused connection or a timeout, is mapped here; any
                // other exception thrown by execute propagates to the caller.
                ApiResult.failure(NetworkError(e))
            }
        }

    /**
     * The returned InputStream reads directly from the open response body, so the caller must
     * close it to release the connection.
     */
    suspend fun fetchStream(url: String): ApiResult<InputStream> = withContext(Dispatchers.IO) {
        val request = Request.Builder().get().url(url).build()
        // The cast is sound because executeRequest is the only producer of this Success; a Failure
        // is passed through unchanged, keeping its HttpError or NetworkError.
        return@withContext when (val apiResult = executeRequest(request)) {
            is ApiResult.Success<*> -> ApiResult.Success((apiResult.value as ResponseBody).byteStream())
            is ApiResult.Failure -> apiResult
        }
    }

    suspend fun fetchBody(url: String): ApiResult<ByteArray> = withContext(Dispatchers.IO) {
        val request = Request.Builder().get().url(url).build()
        return@withContext when (val apiResult = executeRequest(request)) {
            is ApiResult.Success<*> -> {
                return@withContext try {
                    val responseBody = apiResult.value as ResponseBody
                    // bytes() loads the whole body into memory and closes it. If the connection
                    // drops partway through, the resulting IOException is reported as a
                    // NetworkError instead of escaping the coroutine.
                    ApiResult.success(responseBody.bytes())
                } catch (e: IOException) {
                    ApiResult.failure(NetworkError(e))
                }
            }

            is ApiResult.Failure -> apiResult
        }
    }

    suspend fun fetchDeviceDetails(url: String): ApiResult<FirmwareInfo> {
        val request = Request.Builder().get()
            .url(if (url.startsWith("https") || url.startsWith("http://")) url else "https://${url}").build()
        return when (val apiResult = executeRequest(request)) {
            is ApiResult.Success<*> -> {
                val responseBody = apiResult.value as ResponseBody
                withContext(Dispatchers.IO) {
                    return@withContext try {
                        // use closes the body when decoding finishes, whether it succeeds or
                        // throws, so the connection is released on every path.
                        responseBody.use {
                            val json = JsonConfig.json
                            val body = responseBody.source().inputStream()
                            // The JSON is decoded straight from the network stream without
                            // buffering it first. Malformed JSON, or JSON that does not match
                            // FirmwareInfo, throws SerializationException, which becomes a
                            // SerializationError below.
                            ApiResult.success(json.decodeFromStream<FirmwareInfo>(body))
                        }
                    } catch (e: IOException) {
                        ApiResult.failure(NetworkError(e))
                    } catch (e: SerializationException) {
                        ApiResult.failure(SerializationError(e))
                    }
                }
            }

            is ApiResult.Failure -> {
                apiResult
            }
        }
    }

    suspend fun fetchPredefinedDevices(): ApiResult<List<ApiPredefinedDevice>> {
        val request = Request.Builder().get()
            .url(context.getString(R.string.predefined_devices_url)).build()
        return when (val apiResult = executeRequest(request)) {
            is ApiResult.Success<*> -> {
                val responseBody = apiResult.value as ResponseBody
                withContext(Dispatchers.IO) {
                    return@withContext try {
                        responseBody.use {
                            val json = JsonConfig.json
                            val body = responseBody.source().inputStream()
                            // The response must be a JSON array; an empty array decodes to an
                            // empty list and still counts as a success.
                            ApiResult.success(
                                json.decodeFromStream<List<ApiPredefinedDevice>>(
                                    body
                                )
                            )
                        }
                    } catch (e: IOException) {
                        ApiResult.failure(NetworkError(e))
                    } catch (e: SerializationException) {
                        ApiResult.failure(SerializationError(e))
                    }
                }
            }

            is ApiResult.Failure -> {
                apiResult
            }
        }
    }
}
