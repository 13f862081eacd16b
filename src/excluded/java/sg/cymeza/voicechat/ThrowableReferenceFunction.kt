/*
 * Turns a receiver into a one-argument function: the argument goes to the receiver's
 * CompletionHandler invoke as a nullable Throwable, and Unit is returned.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.FunctionReferenceImpl

class ThrowableReferenceFunction(receiver: JobBackedNode) :
    FunctionReferenceImpl(1, receiver, CompletionHandler::class.java, "invoke", "invoke(Ljava/lang/Throwable;)V", 0),
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Any argument that is not a Throwable or null makes this cast throw.
        val throwable = p1 as Throwable?
        (this.receiver as CompletionHandler).invoke(throwable)
        return Unit
    }
}
