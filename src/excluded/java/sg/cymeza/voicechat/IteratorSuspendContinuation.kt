/*
 * Holds the state of a suspended BasePkProgressView.joinAllConsumers call (label, iterator,
 * collection). When resumed, it stores the value, sets the sign bit of label and calls
 * joinAllConsumers again with itself.
 */
package sg.cymeza.voicechat

import java.util.Iterator
import kotlin.coroutines.Continuation

public class IteratorSuspendContinuation ( private val owner: BasePkProgressView<Any>, completion: Continuation<*>?) : SuspendContinuationBase(completion) {

    public var result: Any? = null
    public var label: Int = 0
    public var iterator: Iterator<*>? = null
    public var collection: Any? = null

    override fun invokeSuspend(params: Any?): Any? {
        this.result = params;
        label = label or Int.MIN_VALUE;
        return BasePkProgressView.joinAllConsumers(owner, this);
    }
}
