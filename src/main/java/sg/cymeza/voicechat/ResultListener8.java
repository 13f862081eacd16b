/*
 * Callback with two outcomes: a result carrying a LinkdStatListener, or a cancellation.
 */
package sg.cymeza.voicechat;

public interface ResultListener8 {
    void onResult(LinkdStatListener res);

    void onCancel();
}
