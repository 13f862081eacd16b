/*
 * Lazily builds a log line with the ref's current element, read when invoked.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

class StatOrCreateLogLambda(val ref: Ref.ObjectRef<*>) : () -> Any {
    override fun invoke(): Any {
        return "FunnelStatManager getStatOrCreate:${this.ref.element as FunnelStatReporter?}"
    }
}
