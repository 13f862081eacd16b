package sg.cymeza.voicechat

/** Sets [value] on [liveData]; run on the main thread. */
class EmitValueLambda(private val value: Any?, private val liveData: DisposableLiveData<Any?>) : () -> Unit {
    override fun invoke() {
        liveData.value = value
    }
}
