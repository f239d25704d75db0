package com.norlenex.tuulbox.coroutines

import android.content.Context

import startup.ComponentInitializer

import tuulbox.AndroidExceptionCapture
import tuulbox.CoroutinesComponent

internal class TuulboxCoroutinesInitializer : ComponentInitializer<CoroutinesComponent> {

    /**
     * No other initializer has to run first.
     */
    override val dependencies = emptyList<ComponentInitializer<*>>()

    override fun create(context: Context): CoroutinesComponent {
        // Exception capture is set up before the component is returned.
        AndroidExceptionCapture.init(context)
        return CoroutinesComponent
    }

}
