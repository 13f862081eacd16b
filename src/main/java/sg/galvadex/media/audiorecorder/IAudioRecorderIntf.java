package sg.galvadex.media.audiorecorder;

import android.media.AudioRecord;
import java.util.Map;

/** What the audio record thread asks of the media SDK: session ids, record parameters, OpenSL control, native data and mic-test reports. */
public interface IAudioRecorderIntf {
    boolean isMicTest();

    int getUid();

    int getTopSid();

    int getSubSid();

    String getPackageName();

    void setRecordSampleRateAndChannelCount(int sampleRate, int channelCount);

    boolean shouldResetRecorder();

    void setResetRecorderDone();

    void markRecorderForReset();

    String audioRecordParameterToString(AudioRecord audioRecord);

    int getRecordBlockNumParams();

    int getNativeSampleRate();

    int getNativeMinBufSizeInFrame(int sampleRate);

    int[] getOpenslRecordParams();

    String getRecordDeviceInformation();

    int getRecordSampleRate();

    boolean shouldWaitAudioRecordOrder();

    int getRecordSampleByteCount();

    int getRecordChannelCount();

    int getRecordSampleBitConfig();

    int getRecordChannelConfig();

    int getRecordSource();

    boolean getUsbState();

    boolean useOpenslRecord();

    boolean getIsUseCallMode();

    boolean audioRecorderLoadRecordSourceFile(String path);

    void audioRecorderUpdateAudioRecordAllZeroState(int state);

    void audioRecorderClearFarQueue();

    boolean audioRecorderSetPropertySampleRateAndBufferSize(int sampleRate, int bufferSize);

    boolean audioRecorderNewOpenslRecord(int[] params);

    boolean audioRecorderRestartOpenslRecording();

    boolean audioRecorderStopOpenslRecording();

    boolean audioRecorderStartOpenslRecording();

    int audioRecorderWrite8Kto16KNativeData(byte[] data, int length);

    int audioRecorderWriteNativeData(byte[] data, int length);

    boolean audioRecorderDestroyOpenslRecord();

    void switchNextAudioSource();

    int audioSourceNumber();

    void setRecorderLooping(boolean isLooping);

    void updateRecorderReadTime(long time, boolean isFirstRead);

    void resetRecorderReadTime();

    void switchModeOnRecordAllZero();

    void notifyAudioRecorderStatus(int status);

    boolean getAudioRecordFromFileState();

    void updateAudioRecordParam(int key, int index, int deltaDefault, int deltaMax);

    boolean isOtherAppRecording();

    void micTestReportSetRecorderChannelConfig(int value);

    void micTestReportSetRecorderSampleRate(int value);

    void micTestReportSetRecorderMicType(int value);

    void micTestReportSetRecorderSampleBitConfig(int value);

    void micTestReportSetRecorderBufferSize(int value);

    void micTestReportSetRecorderCreateSuccess(int value);

    void micTestReportSetRecorderTryTime(int value);

    void micTestReportSetRecorderAllZeroData(int value);

    void micTestReportSet(int key, int value);

    void setConfigs(Map<Integer, Integer> map);

    int getConfig(int key);
}
