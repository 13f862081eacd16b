/*
 * Recomputes a merged LiveData value from the current values of both sources whenever notified.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

class MergeWithObserver<S1, S2, T : Any?>(
    private val result: SourceMediatorLiveData<T?>,
    private val block: Function2<S1?, S2?, T?>,
    private val firstSource: LiveData<S1>,
    private val secondSource: LiveData<S2>
) : Callback7<Any?> {
    /**
     * The incoming value is ignored. Both sources are read fresh, and either one may be null.
     */
    override fun onResult(value: Any?) {
        result.setValue(block.invoke(firstSource.getValue(), secondSource.getValue()))
    }
}
