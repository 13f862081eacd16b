/*
 * Sends a buffered packet over TCP on the manager's active link connection. If there is none, it
 * falls back to the pending connection only when the flag is set. Otherwise it drops the packet
 * without raising any error.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;
import sg.cymeza.voicechat.sdk.network.stat.linkd.LinkdChanStatManager;

public final class LinkdSendTask
        implements Runnable {
    public final BaseLinkdManager manager;
    public final boolean flag;
    public final ByteBuffer buffer;

    public LinkdSendTask(BaseLinkdManager baseLinkdManager, boolean flag, int uri, int seq, ByteBuffer byteBuffer, long time, boolean resend) {
        this.manager = baseLinkdManager;
        this.flag = flag;
        this.buffer = byteBuffer;
    }

    @Override
    public final void run() {
        BaseLinkdManager baseLinkdManager = this.manager;
        // The connection is read once into a local, so a change to activeConn while the task runs
        // cannot switch targets partway through.
        LinkdListener2 linkdConnection2 = baseLinkdManager.activeConn;
        if (linkdConnection2 == null) {
            if (!this.flag) {
                return;
            }
            linkdConnection2 = baseLinkdManager.pendingConn;
            if (linkdConnection2 == null) {
                return;
            }
        }
        LinkdChanStatManager statManager = LinkdChanStatManager.getInstance();
        ByteBuffer byteBuffer = this.buffer;
        byteBuffer.limit();
        statManager.getClass();
        linkdConnection2.sendTcp(byteBuffer);
    }
}
