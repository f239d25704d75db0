/*
 * Through the AndroidX App Startup Initializer contract, with no dependencies, initialises
 * AndroidLogger with the application context and returns Kable.
 */
package com.juul.kable

import android.content.Context

import kable.AndroidLogger

import androidx.startup.Initializer

internal class KableInitializer : Initializer<Kable> {

    override val dependencies = emptyList<Initializer<*>>()

    override fun create(context: Context): Kable {
        AndroidLogger.init(context.applicationContext)
        return Kable
    }
}
