/*
 * Callback with a success signal and a failure signal carrying an int.
 */
package sg.cymeza.voicechat;

public interface SuccessFailureCallback {
    void onFailure(int i);

    void onSuccess();
}
