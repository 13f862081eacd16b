/*
 * Bridges the recorder's host callbacks in the same way the player bridge does. Reset flags,
 * record format, source and call mode come from the AudioDeviceManager2 in deviceManager, while
 * block count and timing go to AudioParams. The OpenSL record path and PCM writes go to native
 * methods reached through the audioRecorder* wrappers. Beyond forwarding, it picks OpenSL from
 * SdkEnvironment.CONFIG, asks AudioManager whether any recording is active, and switches the audio
 * mode when the recorder reports all-zero input. Mic-test report fields go into ConstantsMap.cache
 * under keys between 0 and 8, and all four public fields must be assigned before use.
 */
package com.lorlator.mobile.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Build;

import com.lorlator.mobile.audio.cap.AudioParams;
import com.lorlator.mobile.util.SdkEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.AudioDebugUtils;
import sg.cymeza.voicechat.AudioDeviceManager2;
import sg.cymeza.voicechat.AudioLog;
import sg.cymeza.voicechat.ConstantsMap;
import sg.cymeza.voicechat.ModelAudioProfiles;
import sg.cymeza.voicechat.SdkConfig;
import sg.galvadex.media.audiorecorder.IAudioRecorderIntf;

public class AudioRecorderIntfImpl implements IAudioRecorderIntf {
    private static final String TAG = "AudioRecorderIntfImpl";
    public AudioParams audioParams;
    public SdkConfig audioState;
    /**
     * Read only by getPackageName; isOtherAppRecording uses the device manager's own context
     * instead.
     */
    public Context context;
    public AudioDeviceManager2 deviceManager;

    /**
     * Each native call here is reachable from the recorder only through the matching
     * audioRecorder* wrapper, which passes arguments and results through unchanged.
     */
    private native void clearFarQueue();

    private native boolean destroyOpenslRecord();

    private native boolean loadRecordSourceFile(String path);

    private native boolean newOpenslRecord(int[] params);

    private native boolean restartOpenslRecording();

    private native boolean setPropertySampleRateAndBufferSize(int sampleRate, int bufferSize);

    private native boolean startOpenslRecording();

    private native boolean stopOpenslRecording();

    private native void updateAudioRecordAllZeroState(int state);

    private native int write8Kto16KNativeData(byte[] data, int length);

    private native int writeNativeData(byte[] data, int length);

    @Override
    public final boolean isMicTest() {
        // Shares the SdkConfig flag with the player bridge, so both sides report mic-test mode
        // from the same field.
        return this.audioState.flagV;
    }

    @Override
    public final int getUid() {
        return 0;
    }

    @Override
    public final int getTopSid() {
        return 0;
    }

    @Override
    public final int getSubSid() {
        return 0;
    }

    @Override
    public final String getPackageName() {
        return this.context.getPackageName();
    }

    @Override
    public final void setRecordSampleRateAndChannelCount(int sampleRate, int channelCount) {
        this.audioParams.setRecordSampleRateAndChannelCount(sampleRate, channelCount);
    }

    @Override
    public final boolean shouldResetRecorder() {
        // Stays true until setResetRecorderDone clears it, so a recorder that never reports
        // completion sees the reset request on every poll.
        return this.deviceManager.recorderNeedsReset;
    }

    @Override
    public final void setResetRecorderDone() {
        AudioDeviceManager2 deviceManager = this.deviceManager;
        AudioLog.info("AudioDeviceManager", "Recorder reset done");
        // Cleared after the log line, while marking for reset goes through the device manager's
        // own markRecorderForReset method rather than writing the field here.
        deviceManager.recorderNeedsReset = false;
    }

    @Override
    public final void markRecorderForReset() {
        this.deviceManager.markRecorderForReset();
    }

    @Override
    public final String audioRecordParameterToString(AudioRecord audioRecord) {
        return AudioDebugUtils.describeRecord(audioRecord);
    }

    @Override
    public final int getRecordBlockNumParams() {
        // Slot 23 of the AudioParams table; the player bridge reads its low-delay value from slot
        // 20 of the same table.
        return this.audioParams.getParamsFromIndex(23);
    }

    @Override
    public final int getNativeSampleRate() {
        return this.audioParams.getNativeSampleRate();
    }

    @Override
    public final int getNativeMinBufSizeInFrame(int sampleRate) {
        return this.audioParams.getNativeMinBufSizeInFrame(sampleRate);
    }

    @Override
    public final int[] getOpenslRecordParams() {
        // The profile comes from the device-model table in ModelAudioProfiles, not from the
        // current device manager state.
        return ModelAudioProfiles.getAudioProfile();
    }

    @Override
    public final String getRecordDeviceInformation() {
        return this.deviceManager.describeRecordDevice();
    }

    @Override
    public final int getRecordSampleRate() {
        return this.deviceManager.recordSampleRate;
    }

    @Override
    public final boolean shouldWaitAudioRecordOrder() {
        // The recorder is gated on step 1 of the manager's pending steps while the player bridge
        // asks about step 0, so the two sides wait independently.
        return this.deviceManager.isStepPending(1);
    }

    @Override
    public final int getRecordSampleByteCount() {
        // Byte count and bit config are fixed at 2 and are not read from the device.
        return 2;
    }

    @Override
    public final int getRecordChannelCount() {
        // Returns the device manager's getRecordBytesPerSample value as the channel count.
        return this.deviceManager.getRecordBytesPerSample();
    }

    @Override
    public final int getRecordSampleBitConfig() {
        return 2;
    }

    @Override
    public final int getRecordChannelConfig() {
        return this.deviceManager.recordChannel;
    }

    @Override
    public final int getRecordSource() {
        return this.deviceManager.recordSource;
    }

    @Override
    public final boolean getUsbState() {
        return this.deviceManager.usbConnected;
    }

    @Override
    public final boolean useOpenslRecord() {
        HashSet<String> models = ModelAudioProfiles.openslModels;
        // The result depends only on CONFIG.delayMs (the SDK's useOpenslRecord); any positive value selects OpenSL.
        return SdkEnvironment.CONFIG.delayMs > 0;
    }

    @Override
    public final boolean getIsUseCallMode() {
        // Either flag alone is enough: an SDK request for call mode or the system already being in
        // call mode.
        return this.deviceManager.useCallMode || this.deviceManager.systemInCallMode;
    }

    @Override
    public final boolean audioRecorderLoadRecordSourceFile(String path) {
        return loadRecordSourceFile(path);
    }

    @Override
    public final void audioRecorderUpdateAudioRecordAllZeroState(int state) {
        updateAudioRecordAllZeroState(state);
    }

    @Override
    public final void audioRecorderClearFarQueue() {
        clearFarQueue();
    }

    @Override
    public final boolean audioRecorderSetPropertySampleRateAndBufferSize(int sampleRate, int bufferSize) {
        return setPropertySampleRateAndBufferSize(sampleRate, bufferSize);
    }

    @Override
    public final boolean audioRecorderNewOpenslRecord(int[] params) {
        return newOpenslRecord(params);
    }

    @Override
    public final boolean audioRecorderRestartOpenslRecording() {
        return restartOpenslRecording();
    }

    @Override
    public final boolean audioRecorderStopOpenslRecording() {
        return stopOpenslRecording();
    }

    @Override
    public final boolean audioRecorderStartOpenslRecording() {
        return startOpenslRecording();
    }

    @Override
    public final int audioRecorderWrite8Kto16KNativeData(byte[] data, int length) {
        return write8Kto16KNativeData(data, length);
    }

    @Override
    public final int audioRecorderWriteNativeData(byte[] data, int length) {
        return writeNativeData(data, length);
    }

    @Override
    public final boolean audioRecorderDestroyOpenslRecord() {
        return destroyOpenslRecord();
    }

    @Override
    public final void switchNextAudioSource() {
        this.deviceManager.toggleRecordSource();
    }

    @Override
    public final int audioSourceNumber() {
        // Fixed count, not derived from the device manager.
        return 4;
    }

    @Override
    public final void setRecorderLooping(boolean isLooping) {
        this.deviceManager.setRecorderLooping(isLooping);
    }

    @Override
    public final void updateRecorderReadTime(long time, boolean isFirstRead) {
        this.audioParams.updateRecorderReadTime(time, isFirstRead);
    }

    @Override
    public final void resetRecorderReadTime() {
        this.audioParams.resetRecorderReadTime();
    }

    @Override
    public final void switchModeOnRecordAllZero() {
        AudioDeviceManager2 deviceManager = this.deviceManager;
        // Static lookup, so the mode chosen does not depend on this device manager's current
        // state; the warning records which mode was applied.
        int mode = AudioDeviceManager2.getCallAudioMode();
        AudioLog.warn("AudioDeviceManager", "Record all zero, switch mode to default mode:" + mode);
        deviceManager.setAudioMode(mode);
    }

    @Override
    public final void notifyAudioRecorderStatus(int status) {
        this.deviceManager.notifyRecorderStatus(status);
    }

    @Override
    public final boolean getAudioRecordFromFileState() {
        return false;
    }

    @Override
    public final void updateAudioRecordParam(int key, int index, int deltaDefault, int deltaMax) {
        this.deviceManager.updateRecordParamMap(key, index, deltaDefault, deltaMax);
    }

    @Override
    public final boolean isOtherAppRecording() {
        // "audio" is the AUDIO_SERVICE name; the cast result may be null, which the next check
        // handles.
        AudioManager audioManager = (AudioManager) this.deviceManager.context.getSystemService("audio");
        // getActiveRecordingConfigurations exists only from API 24, so older devices and a missing
        // AudioManager both fall through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioManager != null) {
            List activeRecordingConfigurations = audioManager.getActiveRecordingConfigurations();
            // Any active configuration counts and the list is not filtered by package here; for
            // example, two active sessions log 2 and return true.
            if (activeRecordingConfigurations.size() > 0) {
                AudioLog.debug(TAG,
                        "AudioRecord check has other app recording: " + activeRecordingConfigurations.size());
                return true;
            }
        }
        AudioLog.debug(TAG, "AudioRecord check no app is recording");
        return false;
    }

    @Override
    public final void micTestReportSetRecorderChannelConfig(int value) {
        // Recorder report fields use keys 0 to 8 of the cache shared with the player bridge, whose
        // fields start at 9.
        ConstantsMap.cache.put(2, value);
    }

    @Override
    public final void micTestReportSetRecorderSampleRate(int value) {
        ConstantsMap.cache.put(1, value);
    }

    @Override
    public final void micTestReportSetRecorderMicType(int value) {
        ConstantsMap.cache.put(0, value);
    }

    @Override
    public final void micTestReportSetRecorderSampleBitConfig(int value) {
        ConstantsMap.cache.put(3, value);
    }

    @Override
    public final void micTestReportSetRecorderBufferSize(int value) {
        ConstantsMap.cache.put(4, value);
    }

    @Override
    public final void micTestReportSetRecorderCreateSuccess(int value) {
        ConstantsMap.cache.put(5, value);
    }

    @Override
    public final void micTestReportSetRecorderTryTime(int value) {
        ConstantsMap.cache.put(7, value);
    }

    @Override
    public final void micTestReportSetRecorderAllZeroData(int value) {
        ConstantsMap.cache.put(8, value);
    }

    @Override
    public final void micTestReportSet(int key, int value) {
        ConstantsMap.cache.put(key, value);
    }

    /**
     * Both config methods ignore their input: the map is dropped and getConfig returns 0 for any
     * key.
     */
    @Override
    public final void setConfigs(Map<Integer, Integer> map) {
    }

    @Override
    public final int getConfig(int key) {
        return 0;
    }
}
