package sg.cymeza.voicechat;

public final class LiveDataObserver implements Callback7<Object> {
    public final SourceMediatorLiveData liveData;
    public boolean initialized = true;

    public LiveDataObserver(SourceMediatorLiveData sourceMediatorLiveData) {
        this.liveData = sourceMediatorLiveData;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object value) {
        Object currentValue = this.liveData.getValue();
        // The first result always passes through. Later results equal to the current value are
        // dropped, with null counting as equal to null.
        if (!this.initialized && (currentValue == null ? value == null : currentValue.equals(value))) {
            return;
        }
        this.initialized = false;
        this.liveData.setValue(value);
    }
}
