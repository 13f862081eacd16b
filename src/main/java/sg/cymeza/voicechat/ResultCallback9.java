/*
 * Callback with one method for a failure and one for a typed success value.
 */
package sg.cymeza.voicechat;

public interface ResultCallback9<V> {
    void onFailure(Throwable th);

    void onSuccess(V value);
}
