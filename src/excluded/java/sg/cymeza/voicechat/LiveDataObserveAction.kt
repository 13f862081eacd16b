package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

class LiveDataObserveAction(
    val liveData: LiveData<Any>,
    val observer: Callback7<Any>,
) : () -> Unit
{
    // Wraps the call so it can be handed on and run later as a plain function.
    override fun invoke(): Unit
    {
        this@LiveDataObserveAction.liveData.removeObserver(this@LiveDataObserveAction.observer)
        return
    }
}
