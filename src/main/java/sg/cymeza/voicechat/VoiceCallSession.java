/*
 * Contract for a media call session: preparing, starting and stopping it, sending and receiving
 * packets and data, and setting mute and video state per channel. It also exposes the media
 * engine, callbacks, stats and a listener hook.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;
import com.lorlator.mobile.util.SessionType;

import java.util.List;

import sg.cymeza.voicechat.svcapi.proto.IpInfo;

public interface VoiceCallSession extends MediaComponent {

    boolean sendData(int cidHi, int cidLo, RegetStreamInfo streamInfo, byte[] data);

    void flush();

    void configureSession(SessionType sessionType, boolean autoClean, int[] destCids, int[] selfCids);

    AudioEngineImpl.NamedExecutor getCallbacks();

    void onPacketReceived(int srcCidHi, int srcCidLo, int type, byte[] blob, RegetStreamInfo streamInfo);

    void setListener(MediaStatAggregator listener);

    void prepare();

    /**
     * Channels are addressed by a cidHi and cidLo pair here and in sendData, sendPacket and
     * setVideoState, while updateTimestamp takes cidHi alone.
     */
    void setMuteState(int cidHi, int cidLo, boolean muted, boolean cascade, boolean qosTick);

    void updateTimestamp(int cidHi, long pstsMs);

    void updateMembers(List<IpInfo> servers);

    void onError(int errType, int errState, String errMsg);

    /**
     * Returns whether the session started. Its destination and self channel arrays have the same
     * shape as those in configureSession.
     */
    boolean startSession(SessionType sessionType, boolean loudspeaker, int[] destCids, int[] selfCids, String salt, String params, int dynamicTimeoutMs);

    boolean stop();

    void sendPacket(int cidHi, int cidLo, RegetStreamInfo streamInfo, boolean reliable);

    /** Binds the media service; the listener hears whether binding worked. */
    boolean handleEvent(BooleanListener listener);

    StreamState getStatsReporter();

    boolean isActive2();

    void onDataReceived(int seqNum, RegetStreamInfo streamInfo);

    void setVideoState(int cidHi, int cidLo, boolean videoOn, boolean cameraOn, boolean localVideo);

    YYMedia getMediaEngine();

    void release2();
}
