/*
 * Receives a string that was either accepted or rejected, through separate methods.
 */
package sg.cymeza.voicechat;

public interface StringCallback2 {
    void onAccepted(String str);

    void onRejected(String str);
}
