/*
 * Runnable that later calls markSendInternal on the held ProtoStatManager with the captured
 * values. The constructor takes count, timeout, flag, but the call passes count, flag, timeout, so
 * keep the two orders matched when changing either.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;

public final class DeferredWsCall implements Runnable {
    public final ProtoStatManager target;
    public final int count;
    public final int timeout;
    public final boolean flag;

    public DeferredWsCall(ProtoStatManager protoStatManager, int count, int timeout, boolean flag) {
        this.target = protoStatManager;
        this.count = count;
        this.timeout = timeout;
        this.flag = flag;
    }

    @Override
    public final void run() {
        target.markSendInternal(this.count, this.flag, this.timeout);
    }
}
