package com.norlenex.kable

import android.content.Context

import kable.AndroidLogger
import kable.KableComponent

import startup.ComponentInitializer

internal class KableInitializer : ComponentInitializer<KableComponent> {

    /**
     * No other initializer has to run first.
     */
    override val dependencies = emptyList<ComponentInitializer<*>>()

    override fun create(context: Context): KableComponent {
        // Passes the application context, never the given one.
        AndroidLogger.init(context.applicationContext)
        return KableComponent
    }
}
