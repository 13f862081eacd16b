package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import kotlin.jvm.internal.Ref

class ResultContinuation<T> : ContinuationImpl {
    var result: Any? = null
    var label = 0
    var collector: FirstValueCollector? = null
    var resultRef: Ref.ObjectRef<Any?>? = null

    // Not usable: always throws
    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(completion: Continuation<*>?) : super(completion)

    /**
     * Setting the sign bit keeps the low bits of label. For example, label 1 becomes 0x80000001.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as resumed
        label = label or Int.MIN_VALUE
        return FlowUtils.firstOrThrow(null, this)
    }
}
