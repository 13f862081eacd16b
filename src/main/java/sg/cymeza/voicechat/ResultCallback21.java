package sg.cymeza.voicechat;

/**
 * Listener interface that accepts results
 */
public interface ResultCallback21 {
    /**
     * Receives the result code of the operation.
     */
    void onResult(int resultCode);
    /**
     * Called once the operation has finished.
     */
    void onComplete();
}
