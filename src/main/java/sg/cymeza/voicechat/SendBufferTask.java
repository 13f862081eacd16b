package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;

/** Sends an encoded packet over TCP on the manager's active linkd connection, if there still is one. */
public final class SendBufferTask implements Runnable {
    public final BaseLinkdManager manager;
    public final ByteBuffer buffer;

    public SendBufferTask(BaseLinkdManager manager, ByteBuffer buffer) {
        this.manager = manager;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        LinkdListener2 conn = manager.activeConn;
        if (conn != null) {
            conn.sendTcp(buffer);
        }
    }
}
