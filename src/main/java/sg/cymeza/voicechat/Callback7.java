package sg.cymeza.voicechat;

import androidx.lifecycle.Observer;

/** Single-method callback that receives one result value of type T; usable as a LiveData observer. */
public interface Callback7<T> extends Observer<T> {
    void onResult(T value);

    @Override
    default void onChanged(T value) {
        onResult(value);
    }
}
