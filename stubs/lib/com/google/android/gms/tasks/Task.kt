// Stand-in for Google Play services' Task (not served here), with the members the app calls: a
// result that arrives later, handed to its listeners on the main thread.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> {
    private var outcome: Result<T>? = null
    private val successListeners = mutableListOf<OnSuccessListener<in T>>()
    private val failureListeners = mutableListOf<OnFailureListener>()
    private val main = Handler(Looper.getMainLooper())

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = apply {
        synchronized(this) { successListeners += listener }
        deliver()
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply {
        synchronized(this) { failureListeners += listener }
        deliver()
    }

    /** Ends the task with its value or its failure. */
    internal fun complete(result: Result<T>) {
        synchronized(this) { outcome = result }
        deliver()
    }

    private fun deliver() {
        val result = synchronized(this) { outcome } ?: return
        val (onSuccess, onFailure) = synchronized(this) {
            successListeners.toList().also { successListeners.clear() } to failureListeners.toList().also { failureListeners.clear() }
        }
        main.post {
            result.fold(
                { value -> onSuccess.forEach { it.onSuccess(value) } },
                { error -> onFailure.forEach { it.onFailure(error as? Exception ?: Exception(error)) } },
            )
        }
    }
}

/** Runs [work] on a worker thread and returns the task that ends with its result. */
internal fun <T> runTask(work: () -> T): Task<T> = Task<T>().also { task ->
    Thread { task.complete(runCatching(work)) }.start()
}
