/*
 * Subclasses CalreNiaAppBase; its onCreate override only calls the base implementation.
 */
package com.tellenor.calrenia

import calrenia.CalreNiaAppBase

class CalreNiaApp : CalreNiaAppBase() {

    override fun onCreate() {
        super.onCreate()
    }
}
