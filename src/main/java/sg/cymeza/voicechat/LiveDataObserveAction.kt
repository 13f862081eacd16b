/*
 * Detaches the held observer from the held LiveData when invoked, so it stops receiving updates.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataObserveAction(
    val liveData: LiveData<Any>,
    val observer: Observer<Any>,
) : () -> Unit
{
    override fun invoke(): Unit
    {
        this@LiveDataObserveAction.liveData.removeObserver(this@LiveDataObserveAction.observer)
        return
    }
}
