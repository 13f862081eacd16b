/*
 * Callback for an operation's outcome: onOpSuccess on success, onOpFailed with an int on failure.
 */
package sg.cymeza.voicechat;

public interface OperationCallback {
    void onOpFailed(int i);

    void onOpSuccess();
}
