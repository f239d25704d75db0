// Facade under an R8 name (not kotlinx.coroutines itself): Java source cannot call BuildersKt.launch$default,
// so the decompiled calls c7.g_2.d(scope, context, start, block, mask, marker) hand on to launch here.
@file:JvmName("g_2")

package c7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@JvmName("d")
fun launchDefault(
    scope: CoroutineScope,
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int,
    marker: Any?,
): Job = scope.launch(
    if (mask and 1 != 0) EmptyCoroutineContext else context!!,
    if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
    block,
)
