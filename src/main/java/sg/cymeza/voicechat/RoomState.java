package sg.cymeza.voicechat;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The room facts a media session configures the SDK from: role, app type, current and PK sids.
 * pkSids is changed only while holding the lock on this object.
 */
public final class RoomState {
    public volatile boolean isBroadcaster;
    public volatile boolean controlMicState;
    public volatile int appType;
    public volatile int appSubType;
    public volatile int gameStatus;
    /** Whether the own microphone starts muted. */
    public volatile boolean liveMode;
    public volatile int ownerUid;
    /** The media session state; 2 while the session is running. */
    public volatile int state;
    /** Set once a peer has connected through the media server. */
    public volatile boolean peerConnected;
    public final AtomicInteger currentSid = new AtomicInteger();
    public final Set<Integer> pkSids = new HashSet<>();

    public synchronized boolean isPkSid(int sid) {
        return pkSids.contains(sid);
    }
}
