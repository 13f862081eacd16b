/*
 * Callback interface reporting start, integer progress, typed success data or failure.
 */
package sg.cymeza.voicechat;

public interface ResultCallback14<T> {

    void onStart();

    void onProgress(int value);

    void onSuccess(T data);

    void onFailure(Exception e);
}
