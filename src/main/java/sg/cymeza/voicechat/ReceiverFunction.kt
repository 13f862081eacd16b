/*
 * A function reference bound to an IpInfoCache receiver. Invoking it calls refreshAll on that
 * receiver and returns Unit; any other receiver fails the cast.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.FunctionReferenceImpl

class ReceiverFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(
    arity, receiver, owner, name, signature, flags
), Function0<Any?> {
    override operator fun invoke(): Any? {
        (receiver as IpInfoCache).refreshAll()
        return Unit
    }
}
