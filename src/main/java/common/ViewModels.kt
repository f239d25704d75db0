package common

import androidx.lifecycle.ViewModel
import api.ApiError
import calrenia.CoroutineUtils
import calrenia.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Kotlin's form of [CoroutineUtils.launchWithLifecycle]: [onCancellation] runs if the job is cancelled. */
@Suppress("UNCHECKED_CAST")
fun ViewModel.launchWithLifecycle(onCancellation: () -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineUtils.launchWithLifecycle(this, onCancellation, block as Function2<Any?, Any?, Any?>)

/** Kotlin's form of [CoroutineUtils.create]: a loaded value, a load in progress, or its error. */
@Suppress("UNCHECKED_CAST")
fun <T> loadState(data: T? = null, isLoading: Boolean = false, error: ApiError? = null): Resource<T> =
    CoroutineUtils.create(data, isLoading, error) as Resource<T>
