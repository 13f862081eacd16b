/*
 * Runnable that tells a ProtoStatManager the network is ready, passing along the stored flag, so
 * the call can be queued on an executor.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;

public final class StatUploadTask implements Runnable {
    public final ProtoStatManager stat;
    public final boolean flag;

    public StatUploadTask(ProtoStatManager reporter, boolean flag) {
        this.stat = reporter;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.stat.onNetReady(this.flag);
    }
}
