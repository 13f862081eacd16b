package sg.galvadex.media.audioplayer;

import android.media.AudioTrack;
import java.util.Map;

/** What the audio play thread asks of the media SDK: session ids, play parameters, native data and mic-test reports. */
public interface IAudioPlayerIntf {
    boolean isMicTest();

    int getUid();

    int getTopSid();

    int getSubSid();

    String getPackageName();

    void setPlaySampleRateAndChannelCount(int sampleRate, int channelCount);

    boolean shouldResetPlayer();

    void onAudioPlayeResetDone();

    void onAudioPlayerMarkedForReset();

    void clearLowDelaySetting();

    int checkAudioParamsAecDelay();

    int getAudioTrackMaxLowDelayInMs();

    int getAudioTrackLowDelayInMs();

    void updateAudioTrackBufferStat(int value);

    String audioTrackParameterToString(AudioTrack audioTrack);

    int getProperAudioTrackBufferSize();

    void onAudioPlayerLoopingState(boolean isLooping);

    String getPlayDeviceInformation();

    int getPlaySampleRate();

    boolean shouldWaitAudioPlayOrder();

    int getAudioPlayerThreadPriority();

    int audioPlayerReadNativeDataWithInfo(int[] info, byte[] data, int length);

    void audioPlayerSavePlayMinBufferSize(int size);

    void audioPlayerCreateNativeMixAecm();

    void audioPlayerReleaseNativeMixAecm();

    void flushAudioDeviceParams();

    int getPlayStream();

    void micTestReportSetPlayStreamType(int value);

    int getPlaySampleByteCount();

    int getPlayChannelCount();

    int getPlaySampleBitConfig();

    int getPlayChannelConfig();

    int getPlayer20msBuffSize();

    void micTestReportSetPlaySampleRate(int value);

    void micTestReportSetPlayerSampleBitConfig(int value);

    void micTestReportSetPlayChannelConfig(int value);

    void micTestReportSetPlayerBufferSize(int value);

    void micTestReportSetPlayerCreateSuccess(int value);

    void micTestReportSetPlayerTryTime(int value);

    void micTestReportSetPlayerAnswerYes(int value);

    void onAudioPlayerSetStreamSolo(int stream, boolean solo);

    void micTestReportSet(int key, int value);

    void onRecorderMarkedForResetIfNeeded();

    void updatePlayerWriteTime(long time, boolean isFirstWrite);

    void resetPlayerWriteTime();

    void setConfigs(Map<Integer, Integer> map);

    int getConfig(int id);
}
