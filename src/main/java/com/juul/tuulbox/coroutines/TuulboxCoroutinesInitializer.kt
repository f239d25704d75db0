/*
 * An AndroidX App Startup Initializer with no dependencies; its create call sets up
 * AndroidExceptionCapture with the given context and returns TuulboxCoroutines.
 */
package com.juul.tuulbox.coroutines

import android.content.Context

import androidx.startup.Initializer

import tuulbox.AndroidExceptionCapture

internal class TuulboxCoroutinesInitializer : Initializer<TuulboxCoroutines> {

    override val dependencies = emptyList<Initializer<*>>()

    override fun create(context: Context): TuulboxCoroutines {
        AndroidExceptionCapture.init(context)
        return TuulboxCoroutines
    }

}
