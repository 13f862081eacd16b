package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;
import com.lorlator.mobile.util.SessionType;

import java.util.List;

/**
 * One call session. Channel ids always travel as a cidHi and cidLo pair.
 */
public interface VoiceCallSession extends MediaComponent, AudioCallback {

    boolean sendData(int cidHi, int cidLo, RegetStreamInfo streamInfo, byte[] data);

    void flush();

    void configureSession(SessionType sessionType, boolean autoClean, int[] destCids, int[] selfCids);

    TaskScheduler2 getCallbacks();

    void onPacketReceived(int srcCidHi, int srcCidLo, int type, byte[] blob, RegetStreamInfo streamInfo);

    void setListener(MediaStatAggregator listener);

    void prepare();

    void setMuteState(int cidHi, int cidLo, boolean muted, boolean cascade, boolean qosTick);

    /**
     * pstsMs is in milliseconds.
     */
    void updateTimestamp(int cidHi, long pstsMs);

    void updateMembers(List<CallMember> members);

    void onError(int errType, int errState, String errMsg);

    /**
     * Takes the destination and own cid arrays, a salt, a parameter string and a timeout in
     * milliseconds. Returns whether the session started.
     */
    boolean startSession(SessionType sessionType, boolean loudspeaker, int[] destCids, int[] selfCids, String salt, String params, int dynamicTimeoutMs);

    boolean stop();

    void sendPacket(int cidHi, int cidLo, RegetStreamInfo streamInfo, boolean reliable);

    boolean handleEvent(BooleanListener listener);

    StreamState getStatsReporter();

    boolean isActive2();

    void onDataReceived(int seqNum, RegetStreamInfo streamInfo);

    void setVideoState(int cidHi, int cidLo, boolean videoOn, boolean cameraOn, boolean localVideo);

    YYMedia getMediaEngine();

    void release2();
}
