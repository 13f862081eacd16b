package sg.cymeza.voicechat

import com.google.android.gms.tasks.Task

/**
 * Wraps a Task and applies transform on read. Each listener method registers a wrapper
 * on the source and returns this for chaining.
 */
open class TransformedTask<T, R>(source: Task<T>, transform: (T) -> R) {
    @JvmField
    val source: Task<T> = source

    @JvmField
    val transform: (T) -> R = transform

    /**
     * transform runs on every call, and the result is not cached.
     */
    fun resolve(): R {
        val value: T = source.getValue()
        return this.transform.invoke(value)
    }

    fun addSuccessListener(listener: SuccessCallback): TransformedTask<T, R> {
        val successListener = SuccessListenerWrapper(this, listener)
        source.addSuccessListener(successListener)
        return this
    }

    fun addErrorListener(listener: TimedRequest): TransformedTask<T, R> {
        val errorListener: ErrorListenerWrapper = ErrorListenerWrapper(listener)
        source.addErrorListener(errorListener)
        return this
    }

    fun addCompleteListener(listener: CompleteCallback): TransformedTask<T, R> {
        val completeListener = DynamicModuleDownloadListener(this, listener)
        source.addCompleteListener(completeListener)
        return this
    }
}
