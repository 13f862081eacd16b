/*
 * Adapts a Play Services Task so its result is read through a transform. Success and failure
 * listeners see the raw source value. Complete listeners are wrapped in
 * DynamicModuleDownloadListener together with this wrapper.
 */
package sg.cymeza.voicechat

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/**
 * Wraps a Task and applies transform on read. Each listener method registers on the source and
 * returns this for chaining.
 */
open class TransformedTask<T, R>(source: Task<T>, transform: (T) -> R) {
    @JvmField
    val source: Task<T> = source

    @JvmField
    val transform: (T) -> R = transform

    fun resolve(): R {
        // Task.getResult throws if the task has not completed or has failed, so resolve suits only
        // a successful task. The transform runs again on every call.
        val value: T = source.result
        return this.transform.invoke(value)
    }

    fun addSuccessListener(listener: OnSuccessListener<in T>): TransformedTask<T, R> {
        source.addOnSuccessListener(listener)
        return this
    }

    fun addFailureListener(listener: OnFailureListener): TransformedTask<T, R> {
        source.addOnFailureListener(listener)
        return this
    }

    fun addCompleteListener(listener: OnCompleteListener<T>): TransformedTask<T, R> {
        source.addOnCompleteListener(DynamicModuleDownloadListener(this, listener))
        return this
    }
}
