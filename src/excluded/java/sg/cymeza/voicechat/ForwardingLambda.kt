/*
 * A no-argument function that runs the target dispatcher's stored callback.
 */
package sg.cymeza.voicechat

class ForwardingLambda(val target: ResultCallbackDispatcher2) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        target.callback.invoke()
    }
}
