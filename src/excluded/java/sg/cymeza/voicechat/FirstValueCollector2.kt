/*
 * Writes the first value the flow emits into the shared holder, then throws AbortFlowException
 * tagged with this collector to stop the flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

class FirstValueCollector2(val holder: Ref.ObjectRef<Any?>) : SuspendingEmitter<Any?> {
    override suspend fun emit(value: Any?) {
        holder.element = value
        throw AbortFlowException(this)
    }
}
