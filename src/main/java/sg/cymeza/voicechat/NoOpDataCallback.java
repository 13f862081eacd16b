package sg.cymeza.voicechat;

/**
 * Ignores every received audio buffer. Use it where a listener is required but the data is not.
 */
public abstract class NoOpDataCallback implements AudioListener {
    @Override
    public final void onData(int i, byte[] data) {
    }
}
