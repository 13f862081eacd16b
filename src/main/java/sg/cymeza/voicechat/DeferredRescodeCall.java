package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;

/** Records a protocol result code on the stat manager's own thread. */
public final class DeferredRescodeCall implements Runnable {
    public final ProtoStatManager manager;
    public final int uri;
    public final short rescode;
    public final boolean useSeq;

    public DeferredRescodeCall(ProtoStatManager manager, int uri, short rescode, boolean useSeq) {
        this.manager = manager;
        this.uri = uri;
        this.rescode = rescode;
        this.useSeq = useSeq;
    }

    @Override
    public void run() {
        manager.recordRescodeInternal(useSeq, uri, rescode);
    }
}
