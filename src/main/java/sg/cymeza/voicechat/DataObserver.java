package sg.cymeza.voicechat;

import androidx.lifecycle.Observer;

/** A LiveData observer; the value may be null. */
public interface DataObserver<T> extends Observer<T> {
    @Override
    void onChanged(T value);
}
