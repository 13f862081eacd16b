package sg.cymeza.voicechat;

public interface Callback7<T> {
    /**
     * Single-method callback that receives one result value of type T.
     */
    void onResult(T value);
}
