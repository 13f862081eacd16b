/*
 * A flow collector that stores the first emitted value in the shared reference, then throws
 * AbortFlowException to stop collection at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.internal.AbortFlowException

class FirstValueCollector(val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(element: Any?) {
        this.result.element = element
        throw AbortFlowException(this)
    }
}
