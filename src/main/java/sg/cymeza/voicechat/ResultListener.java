/*
 * Callback reporting success, or failure with an int code and a message.
 */
package sg.cymeza.voicechat;

public interface ResultListener {
    void onError(int code, String message);

    void onSuccess();
}
