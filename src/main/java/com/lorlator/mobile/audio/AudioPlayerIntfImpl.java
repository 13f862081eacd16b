/*
 * Exposes the audio player's host callbacks by forwarding each IAudioPlayerIntf call to one of
 * four collaborators. The AudioDeviceManager2 in deviceManager supplies reset flags, device format
 * and stream. The AudioParams in audioParams holds delay and timing statistics, the SdkConfig in
 * audioState holds the mic-test flag, and native methods handle the mix and echo-cancel buffer.
 * Mic-test report setters write into the shared ConstantsMap.cache under keys 9 to 16. The public
 * fields are assigned from outside and must be set before the player calls in, because each
 * delegating method dereferences its field without a null check.
 */
package com.lorlator.mobile.audio;

import android.content.Context;
import android.media.AudioTrack;

import com.lorlator.mobile.audio.cap.AudioParams;

import java.util.Map;

import sg.cymeza.voicechat.AudioDebugUtils;
import sg.cymeza.voicechat.AudioDeviceManager2;
import sg.cymeza.voicechat.AudioLog;
import sg.cymeza.voicechat.ConstantsMap;
import sg.cymeza.voicechat.SdkConfig;
import sg.galvadex.media.audioplayer.IAudioPlayerIntf;

public class AudioPlayerIntfImpl implements IAudioPlayerIntf {
    /**
     * Read only by getPackageName.
     */
    public Context context;
    /**
     * Holds the reset and looping flags and the play format; the player reads the reset flag
     * through shouldResetPlayer and clears it through onAudioPlayeResetDone.
     */
    public AudioDeviceManager2 deviceManager;

    /**
     * These native methods are bound to this class, so the player reaches them only through the
     * audioPlayer* wrappers below, which pass arguments and results through unchanged.
     */
    private native void createNativeMixAecm();

    private native int readNativeDataWithInfo(int[] info, byte[] data, int length);

    private native void releaseNativeMixAecm();

    private native void savePlayMinBufferSize(int size);

    public AudioParams audioParams;

    public SdkConfig audioState;

    @Override
    public final boolean isMicTest() {
        // Read on each call from the SdkConfig shared with the recorder bridge, so both sides
        // report mic-test mode from the same field.
        return this.audioState.flagV;
    }

    @Override
    public final int getUid() {
        // The identity getters here return 0 rather than a real uid or channel id.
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
    public final void setPlaySampleRateAndChannelCount(int sampleRate, int channelCount) {
        this.audioParams.setPlaySampleRateAndChannelCount(sampleRate, channelCount);
    }

    @Override
    public final boolean shouldResetPlayer() {
        // Reads the flag directly; it stays true until onAudioPlayeResetDone clears it, so the
        // player keeps seeing a pending reset until it reports completion.
        return this.deviceManager.playerNeedsReset;
    }

    @Override
    public final void onAudioPlayeResetDone() {
        AudioDeviceManager2 deviceManager = this.deviceManager;
        AudioLog.info("AudioDeviceManager", "Player reset done");
        // Cleared only after the log line; the flag is a plain field with no synchronization here.
        deviceManager.playerNeedsReset = false;
    }

    @Override
    public final void onAudioPlayerMarkedForReset() {
        this.deviceManager.markPlayerForReset();
    }

    @Override
    public final void clearLowDelaySetting() {
        this.audioParams.clearLowDelaySetting();
    }

    @Override
    public final int checkAudioParamsAecDelay() {
        return this.audioParams.checkAudioParamsAecDelay();
    }

    @Override
    public final int getAudioTrackMaxLowDelayInMs() {
        // Fixed ceiling, unlike getAudioTrackLowDelayInMs, which reads the current value from slot
        // 20 of the AudioParams table.
        return 100;
    }

    @Override
    public final int getAudioTrackLowDelayInMs() {
        return this.audioParams.getParamsFromIndex(20);
    }

    @Override
    public final void updateAudioTrackBufferStat(int value) {
        this.audioParams.updateAudioTrackBufferStat(value);
    }

    @Override
    public final String audioTrackParameterToString(AudioTrack audioTrack) {
        return AudioDebugUtils.describeTrack(audioTrack);
    }

    @Override
    public final int getProperAudioTrackBufferSize() {
        return this.deviceManager.getPlayBufferSize();
    }

    @Override
    public final void onAudioPlayerLoopingState(boolean isLooping) {
        this.deviceManager.setPlayerLooping(isLooping);
    }

    @Override
    public final String getPlayDeviceInformation() {
        return this.deviceManager.describePlayDevice();
    }

    @Override
    public final int getPlaySampleRate() {
        return this.deviceManager.playSampleRate;
    }

    @Override
    public final boolean shouldWaitAudioPlayOrder() {
        return this.deviceManager.isStepPending(0);
    }

    @Override
    public final int getAudioPlayerThreadPriority() {
        // Fixed priority value handed to the player thread, not taken from configuration.
        return -14;
    }

    @Override
    public final int audioPlayerReadNativeDataWithInfo(int[] info, byte[] data, int length) {
        return readNativeDataWithInfo(info, data, length);
    }

    @Override
    public final void audioPlayerSavePlayMinBufferSize(int size) {
        savePlayMinBufferSize(size);
    }

    @Override
    public final void audioPlayerCreateNativeMixAecm() {
        createNativeMixAecm();
    }

    @Override
    public final void audioPlayerReleaseNativeMixAecm() {
        releaseNativeMixAecm();
    }

    @Override
    public final void flushAudioDeviceParams() {
        // Sends command 1 through AudioParams; what that command does is decided there.
        this.audioParams.writeAudioDeviceCommand(1);
    }

    @Override
    public final int getPlayStream() {
        return this.deviceManager.playStream;
    }

    @Override
    public final void micTestReportSetPlayStreamType(int value) {
        // Player report fields occupy keys 9 to 16 of the same cache the recorder bridge fills
        // from key 0 upward, so micTestReportSet with an arbitrary key can overwrite either side's
        // entries.
        ConstantsMap.cache.put(9, value);
    }

    @Override
    public final int getPlaySampleByteCount() {
        // Sample byte count and bit config both return the fixed value 2, independent of the
        // device manager.
        return 2;
    }

    @Override
    public final int getPlayChannelCount() {
        return this.deviceManager.getPlayChannelCount();
    }

    @Override
    public final int getPlaySampleBitConfig() {
        return 2;
    }

    @Override
    public final int getPlayChannelConfig() {
        return this.deviceManager.playChannel;
    }

    @Override
    public final int getPlayer20msBuffSize() {
        return this.deviceManager.getPlayChunkSize();
    }

    @Override
    public final void micTestReportSetPlaySampleRate(int value) {
        ConstantsMap.cache.put(10, value);
    }

    @Override
    public final void micTestReportSetPlayerSampleBitConfig(int value) {
        ConstantsMap.cache.put(12, value);
    }

    @Override
    public final void micTestReportSetPlayChannelConfig(int value) {
        ConstantsMap.cache.put(11, value);
    }

    @Override
    public final void micTestReportSetPlayerBufferSize(int value) {
        ConstantsMap.cache.put(13, value);
    }

    @Override
    public final void micTestReportSetPlayerCreateSuccess(int value) {
        ConstantsMap.cache.put(14, value);
    }

    @Override
    public final void micTestReportSetPlayerTryTime(int value) {
        ConstantsMap.cache.put(15, value);
    }

    @Override
    public final void micTestReportSetPlayerAnswerYes(int value) {
        ConstantsMap.cache.put(16, value);
    }

    @Override
    public final void onAudioPlayerSetStreamSolo(int stream, boolean solo) {
        // Only dereferences deviceManager; neither argument is used.
        this.deviceManager.getClass();
    }

    @Override
    public final void micTestReportSet(int key, int value) {
        ConstantsMap.cache.put(key, value);
    }

    @Override
    public final void onRecorderMarkedForResetIfNeeded() {
        // Forwards to the device manager's onAudioTrackStarted, not to a recorder reset method.
        this.deviceManager.onAudioTrackStarted();
    }

    @Override
    public final void updatePlayerWriteTime(long time, boolean isFirstWrite) {
        this.audioParams.updatePlayerWriteTime(time, isFirstWrite);
    }

    @Override
    public final void resetPlayerWriteTime() {
        this.audioParams.resetPlayerWriteTime();
    }

    /**
     * The map is ignored and getConfig returns 0 for every id, so configuration cannot be pushed
     * in through this bridge.
     */
    @Override
    public final void setConfigs(Map<Integer, Integer> map) {
    }

    @Override
    public final int getConfig(int id) {
        return 0;
    }
}
