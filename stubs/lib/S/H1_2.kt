// Facade under an R8 name (not the Compose runtime itself): Java source cannot call
// Updater.constructor-impl and set-impl, so the decompiled calls S.H1_2.a/b hand on to Updater here.
@file:JvmName("H1_2")

package S

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

@JvmName("a")
fun updater(composer: Composer): Composer = composer

@JvmName("b")
fun <N, T> set(composer: Composer, value: T, block: (N, T) -> Unit) =
    Updater<N>(composer).set(value) { block(this, it) }
