/*
 * Declares what a media SDK service offers: preparing and unpreparing the SDK, setting the media
 * source and server info, configuring streams, leaving a channel, and collecting stats.
 * prepareMSSDK returns a PREPARE_RESULT, and MediaSdkListener.onPrepareResult takes that same
 * type. MediaSdkCallback carries audio, video, network-quality and start/stop events.
 */
package sg.dalvadex.live.room.media;

import java.util.ArrayList;

import sg.cymeza.voicechat.ForegroundServiceController;
import sg.cymeza.voicechat.RegetStreamInfo;
import sg.cymeza.voicechat.TimedCounter;
import sg.dalvadex.live.room.stat.BaseLiveStat;
import sg.dalvadex.mediasdk.MediaSdkManager;

public interface IMediaSdkService {
    /**
     * Event sink for the SDK; MediaSdkCallbackAdapter gives empty bodies for every method except
     * onNetworkQualityChanged.
     */
    interface MediaSdkCallback {
        void onAudioDataReceived(int streamId, ArrayList sources, long timestamp, int sampleRate, byte[] pcmData, int size);

        void onAudioEnabled(boolean enabled);

        void onNetworkQualityChanged(int clientType, int perfLevel);

        void onRemoteVideoChanged(int uri, int streamId, int streamType, short status, boolean mute);

        void onStarted();

        void onStopped();

        void onStreamStateChanged(int streamId, boolean active);

        void onVideoSizeChanged(int streamId, int width, int height);
    }

    /**
     * The type that prepareMSSDK returns and that MediaSdkListener.onPrepareResult receives.
     */
    enum PREPARE_RESULT {
        SUCCEED,
        INVALID_SIGNATURE,
        INVALID_STATE,
        LOAD_SO_FAILED,
        EXCEPTION_THROWN;

    }

    MediaSdkManager getSdkManager();

    void registerListener(MediaSdkListener listener);

    void regetStreamInfo(int id, RegetStreamInfo info);

    void configureStream(int code, int value, boolean first, boolean second, boolean third);

    MediaSdkManager.SdkConfig getSdkConfig();

    ForegroundServiceController getLibAudioController();

    boolean isInited();

    boolean isStarted();

    PREPARE_RESULT prepareMSSDK(boolean reuse, int loginMode, int clientRole, boolean isPreload, int sid, boolean isAudio, int mode);

    void unprepare(int mode, String from);

    boolean setMediaSrc(int ownerUid, int sid, RegetStreamInfo info);

    void updateServerInfo(int sid, RegetStreamInfo info);

    void leaveChannel(boolean holdMedia);

    TimedCounter getStatController();

    void collectStat(BaseLiveStat stat, String statType);
}
