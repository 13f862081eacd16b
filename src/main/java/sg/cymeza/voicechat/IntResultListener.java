package sg.cymeza.voicechat;

/**
 * Receives the int result of a step, such as the saved count (or a negative error) that a message
 * save reports back.
 */
public interface IntResultListener {
    void onResult(int result);
}
