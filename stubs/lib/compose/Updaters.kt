// Facade for Java source (not the Compose runtime itself): Java cannot call
// Updater.constructor-impl and set-impl, so the batch screen's Java calls Updaters.updater and set
// here, and they hand on to Updater.
@file:JvmName("Updaters")

package compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

@JvmName("updater")
fun updater(composer: Composer): Composer = composer

@JvmName("set")
fun <N, T> set(composer: Composer, value: T, block: (N, T) -> Unit) =
    Updater<N>(composer).set(value) { block(this, it) }
