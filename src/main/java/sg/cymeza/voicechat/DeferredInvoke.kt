/*
 * When invoked, detaches the callback from the owning mediator live data.
 */
package sg.cymeza.voicechat

class DeferredInvoke(
    private val owner: SourceMediatorLiveData<Any?>,
    private val callback: Callback7<Any?>

):Function0<Unit>{
    override fun invoke(){
        owner.removeObserver(callback)
    }

}
