/*
 * Passes updateValue to postValueOnMain; liveData must actually be a MainThreadLiveData.
 */
package sg.cymeza.voicechat

class InvokeContinuationLambda(val updateValue: Any?, val liveData: DisposableLiveData<Any?>) : () -> Unit {
    override fun invoke() {
        (liveData as MainThreadLiveData<Any?>).postValueOnMain(updateValue)
    }
}
