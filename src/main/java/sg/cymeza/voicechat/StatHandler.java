package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

/** Handler of the stat messages (URI 126) the server sends over the protocol client; logs each one it gets. */
public final class StatHandler implements BufferListener {
    private static final String TAG = "StatHandler";

    @Override
    public void onData(ByteBuffer buffer, int uri, int type) {
        int size = buffer != null ? buffer.remaining() : 0;
        LogFacade.info(TAG, "stat message uri=" + uri + ", type=" + type + ", bytes=" + size);
    }
}
