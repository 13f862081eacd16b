package sg.cymeza.voicechat;

/**
 * Ignores every received audio buffer. Use it where a listener is required but the data is not.
 */
public class NoOpDataCallback implements AudioListener {
    @Override
    public final void onDataReceived(int i, byte[] data) {
    }
}
