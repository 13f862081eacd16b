package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;

/**
 * Sends a prepared buffer over UDP on the active linkd connection, or on the pending one when
 * fallback is set. The buffer is read through a duplicate, so a TCP send of the same buffer keeps
 * its own position.
 */
public final class LinkdPushSendTask implements Runnable {
    public final BaseLinkdManager manager;
    public final boolean fallback;
    public final ByteBuffer buffer;

    public LinkdPushSendTask(BaseLinkdManager manager, boolean fallback, int seq, int uri, ByteBuffer buffer, long timeoutMs, boolean udpReady) {
        this.manager = manager;
        this.fallback = fallback;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        LinkdListener2 conn = manager.activeConn;
        if (conn == null && fallback) {
            conn = manager.pendingConn;
        }
        if (conn == null) {
            return;
        }
        ByteBuffer copy = buffer.duplicate();
        copy.order(buffer.order());
        conn.sendUdp(copy);
    }
}
