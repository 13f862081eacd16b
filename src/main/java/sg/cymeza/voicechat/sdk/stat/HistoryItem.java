package sg.cymeza.voicechat.sdk.stat;

import java.io.Serializable;

import sg.cymeza.voicechat.svcapi.IProtocolSerializable;

/**
 * HistoryItem.java
 * <p>
 * the history item entity of stats, which wrap the stats related fields.
 */
public class HistoryItem implements Serializable {

    /**
     * current version
     */
    private static final long serialVersionUID = 3L;

    /**
     * Saved through HistoryQueue's serialization. serialVersionUID decides whether old files still
     * load after field changes.
     */
    public int seq;
    public int uri;
    public int resUri;
    public IProtocolSerializable mData;
}
