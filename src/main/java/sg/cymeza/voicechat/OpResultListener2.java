/*
 * Callback pair that reports either success or failure of an operation, with an int code on
 * failure.
 */
package sg.cymeza.voicechat;

public interface OpResultListener2 {
    void onOpFailed(int code);

    void onOpSuccess();
}
