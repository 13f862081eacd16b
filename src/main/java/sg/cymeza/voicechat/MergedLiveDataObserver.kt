/*
 * Sets the mediator's value from the current values of both LiveData sources whenever onResult
 * fires, ignoring its argument.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

class MergedLiveDataObserver<S, T, V>(
    private val result: SourceMediatorLiveData<V>,
    private val block: (S?, T?) -> V?,
    private val thisSource: LiveData<S>,
    private val liveData: LiveData<T>
) : Callback7<Any> {
    override fun onResult(p0: Any?) {
        result.setValue(block(thisSource.getValue(), liveData.getValue()))
    }
}
