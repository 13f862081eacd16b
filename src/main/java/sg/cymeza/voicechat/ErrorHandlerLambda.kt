/*
 * Ignores the throwable, null included, and calls owner.reportError.
 */
package sg.cymeza.voicechat

class ErrorHandlerLambda(val owner: ErrorOwner) : Function1<Throwable?, kotlin.Unit> {
    override fun invoke(throwable: Throwable?): kotlin.Unit {
        owner.reportError()
    }
}
