/*
 * getValue returns the current value of the LiveData held in source, or null while no source is
 * set; this object's own stored value is never consulted.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;

public final class LiveDataWrapper<T> extends SourceMediatorLiveData<T> {
    public LiveData<T> source;

    public LiveDataWrapper() {
    }

    @Override
    public final T getValue() {
        LiveData<T> source = this.source;
        if (source == null) return null;
        return source.getValue();
    }
}
