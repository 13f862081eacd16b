/*
 * Observer that copies each changed value into a SourceMediatorLiveData. After the first value, it
 * skips values equal to the current one.
 */
package sg.cymeza.voicechat;

public final class LiveDataObserver implements androidx.lifecycle.Observer<Object> {
    public final SourceMediatorLiveData liveData;
    public boolean initialized = true;

    public LiveDataObserver(SourceMediatorLiveData sourceMediatorLiveData) {
        this.liveData = sourceMediatorLiveData;
    }

    @Override
    public final void onChanged(Object value) {
        Object currentValue = this.liveData.getValue();
        // The first value is always set, even when equal, such as null onto null. Later values
        // equal by equals, or both null, are dropped.
        if (!this.initialized && (currentValue == null ? value == null : currentValue.equals(value))) {
            return;
        }
        this.initialized = false;
        this.liveData.setValue(value);
    }
}
