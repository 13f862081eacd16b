package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.liboverwall.INetChanStatEntity;

/**
 * A named network channel as the anti-ban stat service sees it: it counts accesses and successful
 * ones, keeps per-key summaries, and hands them over as a stat entity.
 */
public class NetChanImpl extends INetChan.Stub {
    public final String name;
    public volatile int accessCount;
    public volatile int hitCount;
    public final Map<String, String> summaries = new HashMap<>();

    public NetChanImpl(String name) {
        this.name = name;
        attachInterface(this, "sg.cymeza.voicechat.liboverwall.INetChan");
    }

    /** The counts so far: cnt = accesses, cnt_suc = successful ones, extra = the summaries. */
    public INetChanStatEntity snapshotEntity() {
        INetChanStatEntity entity = new INetChanStatEntity();
        entity.mNetChanName = name;
        entity.mCnt = accessCount;
        entity.mCntSuc = hitCount;
        synchronized (summaries) {
            entity.extra = new HashMap<>(summaries);
        }
        return entity;
    }

    @Override
    public INetChanStatEntity getStatEntity() {
        return snapshotEntity();
    }

    /** Starts a new counting period. */
    @Override
    public void reset() {
        accessCount = 0;
        hitCount = 0;
        synchronized (summaries) {
            summaries.clear();
        }
    }
}
