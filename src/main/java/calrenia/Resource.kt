package calrenia

import api.ApiError

/** Something loaded from the API server: its data once loaded, whether loading runs, and why it failed. */
data class Resource<out T>(val data: T?, val isLoading: Boolean, val error: ApiError?)
