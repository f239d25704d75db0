package calrenia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Kotlin's form of [CoroutineUtils.launchWithFlow]: launches [block] in this scope. */
@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launchWithFlow(onCancellation: () -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineUtils.launchWithFlow(this, onCancellation, block as Function2<Any?, Any?, Any?>)
