package sg.cymeza.voicechat;

/**
 * Receives a result code; CallbackInvoker3 hands it 13.
 */
public interface StreamListener {
    void onResult(int code);
}
