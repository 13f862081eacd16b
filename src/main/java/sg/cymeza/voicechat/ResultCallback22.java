/*
 * Completion callback that reports only success or error, carrying no result data or error
 * details.
 */
package sg.cymeza.voicechat;

public interface ResultCallback22 {
    void onError();

    void onSuccess();
}
