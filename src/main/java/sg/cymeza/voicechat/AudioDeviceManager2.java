/*
 * Chooses and applies the phone's audio route for a voice-chat media engine: the output and input
 * device, the audio mode, the stream type, the sample rates and the channel configs. RouteThread
 * runs a loop about every 2 s. Each round it fills an AudioRouteParams through
 * updateParamsForAppType and the configure*Route methods, from the headset, Bluetooth, USB and
 * speaker state. It compares the result with the last applied set and passes any difference to
 * applyAudioRoute, which sets AudioManager state, copies the values into the play and record
 * fields and informs the native AudioParams. Bluetooth SCO is started inside that loop, and the
 * loop falls back to another device after a failed start. A three-step start sequence (player
 * looping, recorder looping, first audio mode) holds back the first setMode through
 * FirstSetModeThread. Recorder status codes from notifyRecorderStatus lead to capture restarts in
 * the same loop.
 */
package sg.cymeza.voicechat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;

import com.lorlator.mobile.audio.cap.AudioParams;
import com.lorlator.mobile.mediasdk.YYMedia;
import com.lorlator.mobile.mediasdk.YYMediaJniProxy;
import com.lorlator.mobile.util.AppSubType;
import com.lorlator.mobile.util.AppType;
import com.lorlator.mobile.util.PlayerRole;
import com.lorlator.mobile.util.SdkEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * All fields are public and shared between callers, RouteThread, FirstSetModeThread,
 * HeadsetPlugReceiver and posted Runnables. paramLock guards the play fields that copyPlayParams
 * writes. recordParamLock guards the record fields that copyRecordParams writes. modeLock guards
 * the GroupBroadcast route choice and useScoInMusicMode. The looping and reset flags are volatile,
 * and most other fields are read and written without a lock.
 */
public final class AudioDeviceManager2 {
    /**
     * Read by getInstance, which only logs a warning and returns null while this is unset, so
     * callers must handle null.
     */
    public static AudioDeviceManager2 instance;
    public Context context;
    public YYMedia mediaEngine;
    public AudioManager audioManager;
    public Handler handler;
    public AppType appType;
    public boolean usbScanEnabled;
    public AppType callAppType;
    public AppSubType appSubType;
    public boolean useCallMode;
    public boolean callModeAbKey;
    public boolean intersUseCallMode;
    public boolean systemInCallMode;
    /**
     * Round counter of RouteThread. On a round where it exceeds 10, statistics go into
     * pendingStatMap, and the counter then starts again from 1.
     */
    public int statCounter;
    /**
     * Set to 1 when configureCallRoute or configureGroupBroadcastRoute last chose stereo capture
     * on the built-in device in normal mode, and to 0 otherwise. applyAudioRoute pushes it to
     * AudioParams whenever the native value differs.
     */
    public int stereoRecChoose;
    public boolean paused;
    public boolean skipStartOrder;
    public boolean speakerOnDefault;
    public volatile boolean recorderLooping;
    public volatile boolean playerLooping;
    public volatile boolean recorderNeedsReset;
    public volatile boolean playerNeedsReset;
    /**
     * Last voice-call stream volume above 1 that RouteThread saw in GroupInteractive. When the
     * live volume falls to 1 or less while this is above 1, the thread rewrites the volume.
     */
    public int savedStreamVolume;
    public YYMedia.MediaConnStatusListener mediaCallback;
    /**
     * While TRUE, notifyRecorderStatus reports status 912 as 919 and posts a Runnable that clears
     * this flag and sends 912 again after 10 s.
     */
    public Boolean errorNotified;
    /**
     * Number of capture restarts issued by RouteThread. Once it reaches 2, notifyRecorderStatus
     * reports the error instead of asking for another restart. Statuses 934 and 921 reset it to 0.
     */
    public int recRestartCount;
    public int recordSource;
    /**
     * Nonzero while RouteThread should try to restart capture. It holds the recErrorState (1, 2 or
     * 3) that caused the request. Statuses 934 and 921 clear it, and so does using up the restart
     * budget.
     */
    public int recRestartState;
    public int recordSampleRate;
    /**
     * Error class from the last notifyRecorderStatus call: 1 for 935, 2 for 912, 3 for 914, and 0
     * for every other status.
     */
    public int recErrorState;
    public int recordChannel;
    public HashMap<Integer, Integer> streamVolumeMap;
    public Object recordParamLock;
    public int headsetState;
    /**
     * Volume stream of the applied play params, copied by copyPlayParams. RouteThread watches this
     * stream's volume and forwards changes to AudioParams.
     */
    public int streamType;
    public int headsetHasMic;
    public boolean usbConnected;
    public boolean receiverRegistered;
    public boolean started;
    public String headsetName;
    public boolean customAudioMode;
    public HeadsetPlugReceiver headsetReceiver;
    public boolean videoHost;
    public int startCount;
    public boolean routeLocked;
    /**
     * Entries are read by position. markStartStepDone walks indexes 0 to 2 and isStepPending reads
     * index dependsOn - 1, so the array must hold at least three steps.
     */
    public StartStep[] startOrder;
    public boolean playDisabled;
    /**
     * Indexed by step number. Step 0 is completed by setPlayerLooping, step 1 by
     * setRecorderLooping and step 2 by the first audio mode set, each through markStartStepDone.
     */
    public StartStep[] startSteps;
    public boolean muted;
    /**
     * Indexed by StartStep.stepIndex and used only for the start-order log line.
     */
    public String[] stepNames;
    public boolean isBroadcaster;
    /**
     * While false, markStartStepDone does nothing and isStepPending always returns false, so
     * setAudioMode applies modes at once.
     */
    public boolean startSequenceActive;
    public PlayerRole role;
    public boolean firstModeSet;
    public PlayerRole interactiveRole;
    /**
     * setAudioMode starts this thread only while its state is 0. Its state then moves to 1, and to
     * 2 when it finishes or when the mode is set directly instead.
     */
    public FirstSetModeThread firstModeThread;
    public boolean answererFlag;
    public boolean a2dpEnabled;
    public boolean callEstablished;
    public int legacyScoMode;
    public boolean inBackground;
    public int scoMode;
    public boolean systemInCall;
    public int scoMicType;
    public boolean focused;
    public int scoStream;
    public int recordDevice;
    /**
     * True only when setPlayerLooping last saw the player stopped while Bluetooth SCO was
     * available off call. SCO routes then use scoStream, mic type 0 and audio mode 0.
     */
    public boolean useScoInMusicMode;
    public Object paramLock;
    public Object modeLock;
    public int playChannel;
    /**
     * Cleared by stopRouteThread. changeSpeakerType2 interrupts this thread to force an early
     * re-evaluation.
     */
    public RouteThread routeThread;
    public int playSampleRate;
    /**
     * RouteThread clears this reference when it exits, after disconnecting SCO and unregistering
     * the controller's receiver.
     */
    public AudioDeviceManager bluetoothController;
    public int playStream;
    /** Play stream type last asked for through AudioParams.CSET_OPENSL_PLAY_STREAM_TYPE. */
    public int requestedPlayStream;
    /**
     * RouteThread fills this every 11 rounds, and updateAudioStatMap empties it after merging its
     * entries.
     */
    public HashMap<String, String> pendingStatMap;
    public int playDevice;
    /**
     * Receives the values from updateRecordParamMap and RouteThread's mode-change stats.
     * updateAudioStatMap merges and clears it only while the recorder loops.
     */
    public HashMap<String, String> recordStatMap;
    // Server call config 133, set by YYMediaJniProxy.onCallConfig: a units digit of 9 turns the
    // config off, the hundreds and thousands digits pick the play and record audio mode (-1 unset).
    public boolean configEnabled = true;
    public int playAudioMode = -1;
    public int recordAudioMode = -1;
    /** Every server call config key with the value last received. */
    public final HashMap<Integer, Integer> callConfigs = new HashMap<>();

    /**
     * Returns the shared instance without creating one. A missing instance is logged and null is
     * returned.
     */
    public static AudioDeviceManager2 getInstance() {
        if (instance == null) {
            AudioLog.info("AudioDeviceManager", "Warning! AudioDeviceManager has no instance!");
        }
        return instance;
    }

    // ============================================================
    // Core audio-route logic
    // ============================================================

    /** Returns true if player params changed (device, stream, samplerate, channel). */
    public static boolean hasPlayParamsChanged(AudioRouteParams prev, AudioRouteParams next) {
        // Leaves out volumeStream and mode. RouteThread compares mode with AudioManager.getMode
        // separately, and a change in volumeStream alone triggers nothing.
        return prev.playDevice  != next.playDevice
            || prev.stream      != next.stream
            || prev.playSampleRate  != next.playSampleRate
            || prev.playChannelConfig != next.playChannelConfig;
    }

    /** Returns true if capture params changed. */
    public static boolean hasRecordParamsChanged(AudioRouteParams prev, AudioRouteParams next) {
        // recBufferSize holds the record channel config: the configure methods fill it from
        // getRecordChannelConfig, and copyRecordParams stores it in recordChannel.
        return prev.recDevice      != next.recDevice
            || prev.micType        != next.micType
            || prev.recSampleRate  != next.recSampleRate
            || prev.recBufferSize  != next.recBufferSize;
    }

    /**
     * Returns 4 for devices 4 and 5; other devices get 12 only when stereo is enabled for the
     * model. Unlike getPlayChannelConfig, this keeps device 5 at 4: with stereo disabled, device 5
     * gives 4 here and 12 there.
     */
    public static int playChannelConfigFor(int device) {
        return device != 4 && device != 5 && ModelAudioProfiles.isStereoEnabled() ? 12 : 4;
    }

    /**
     * Same mapping as getRecordChannelConfig. Device 4 gives 16 and device 6 gives 12. Other
     * devices give 12 only when the model profile value for that device is positive, and 16
     * otherwise.
     */
    public static int recordChannelConfigFor(int device) {
        if (device == 4) {
            return 16;
        }
        if (device == 6) {
            return 12;
        }
        return ModelAudioProfiles.getProfileField(device) > 0 ? 12 : 16;
    }

    /**
     * Uses the native sample rate when the A/B flag asks for it. When the flag is off or reading
     * it throws, the method falls back to 44100.
     */
    public static int getDefaultRecordSampleRate() {
        try {
            if (AudioAbConfig.getInstance().isAudioRecUseNativeSampleRate()) {
                return AudioParams.inst().getNativeSampleRate();
            }
        } catch (Exception e) {
            AudioLog.error("AudioDeviceManager",
                    "get getDefRecordSampleRate getNativeSampleRate Exception: " + e.getMessage());
        }
        return 44100;
    }

    /** Audio mode used while in a call, from server config and per-model lists. */
    public static int getCallAudioMode() {
        // Modes are AudioManager modes: 0 normal, 2 in call, 3 in communication. CONFIG.qualityLevel (the SDK's modeInCall) of 1
        // picks 3, and 2 picks 2, unless the model is excluded; -1 forces 0. Otherwise
        // communicationModeModels is checked before inCallModeModels. For example, qualityLevel 0 on an
        // unlisted model gives 0.
        if (SdkEnvironment.CONFIG.qualityLevel != 1 || ModelAudioProfiles.reservedModels.contains(Build.MODEL)) {
            // Reached when qualityLevel is not 1 or the model is reserved. A model in
            // unknownProfileModels returns 3 here whenever qualityLevel is not -1, and this
            // happens before the qualityLevel 2 check. For example, qualityLevel 2 on such a model
            // gives 3, not 2.
            if (SdkEnvironment.CONFIG.qualityLevel == -1) {
                AudioLog.verbose("ModelAudioProfiles", "Server forces to use mode_normal");
            } else if (ModelAudioProfiles.unknownProfileModels.contains(Build.MODEL)) {
                return 3;
            }
            // qualityLevel 2 on a model outside reservedModels returns 2 below. Otherwise a model
            // in micTypeModels gets 2, and everything else, including qualityLevel -1, falls
            // through to 0.
            if (SdkEnvironment.CONFIG.qualityLevel != 2 || ModelAudioProfiles.reservedModels.contains(Build.MODEL)) {
                if (SdkEnvironment.CONFIG.qualityLevel == -1) {
                    AudioLog.verbose("ModelAudioProfiles", "Server forces to use mode_normal");
                } else if (ModelAudioProfiles.micTypeModels.contains(Build.MODEL)) {
                    AudioLog.notice("ModelAudioProfiles", "Local hard code use MODE_IN_CALL in calling");
                    return 2;
                }
                return 0;
            }
            AudioLog.debug("ModelAudioProfiles", "Server config audioUseModeInCall");
            return 2;
        }
        return 3;
    }

    /**
     * Device 4 gives 4 and device 5 always gives 12. Other devices give 12 only when stereo is
     * enabled. The call and GroupBroadcast routes use this method.
     */
    public static int getPlayChannelConfig(int device) {
        if (device != 4) {
            if (device != 5) {
                return ModelAudioProfiles.isStereoEnabled() ? 12 : 4;
            }
            return 12;
        }
        return 4;
    }

    public static int getRecordChannelConfig(int device) {
        if (device == 4) {
            return 16;
        }
        if (device == 6) {
            return 12;
        }
        return ModelAudioProfiles.getProfileField(device) > 0 ? 12 : 16;
    }

    /**
     * Apply a newly-chosen route params set to the live audio pipeline.
     */
    public static void applyAudioRoute(AudioDeviceManager2 self, AudioRouteParams prev, AudioRouteParams next) {
        // --- 1. Stereo rec gating ---
        AudioParams ap = AudioParams.inst();
        // The steps run in this order: stereo flag, play changes with AudioManager and the native
        // route, record copy, then the deferred mode. RouteThread passes in the applied set as
        // prev and copies next into prev afterwards. The stereo flag is pushed only when the
        // native value differs, and a null AudioParams skips that step.
        if (ap != null) {
            int stereo = ap.getStereoRecChooseStatus();
            if (stereo != self.stereoRecChoose) {
                AudioLog.warn("AudioDeviceManager", "updateStereoRecChooseStatus " + self.stereoRecChoose);
                ap.setStereoRecChooseStatus(self.stereoRecChoose);
            }
        }

        // --- 2. Play param changes ---
        if (hasPlayParamsChanged(prev, next)) {
            // Carries the relative volume over to the new volume stream. This is skipped on the
            // first application, while prev.playDevice is still -1. Example: volume 5 of 15 on the
            // old stream gives a ratio of 0.333. With a new maximum of 7, 2.33 truncates to 2, and
            // a result of 0 would be raised to 1.
            if (prev.playDevice != -1 && prev.stream != next.stream) {
                // volume scaling
                float ratio = (float) self.audioManager.getStreamVolume(prev.volumeStream)
                            / self.audioManager.getStreamMaxVolume(prev.volumeStream);
                int targetVol = (int) ((float) self.audioManager.getStreamMaxVolume(next.volumeStream) * ratio);
                if (targetVol <= 0) targetVol = 1; // never fully mute
                AudioParams.inst().resetExtraVol();
                self.audioManager.setStreamVolume(next.volumeStream, targetVol, 0);
            }

            // audio mode
            int curMode = self.audioManager.getMode();
            // The mode is set right away so that it matches the route below. A failure is only
            // logged; step 4 then sees the mismatch and retries through setAudioMode.
            if (curMode != next.mode) {
                try {
                    self.audioManager.setMode(next.mode);
                } catch (Exception e) {
                    AudioLog.error("AudioDeviceManager",
                        "AudioManager setMode(" + next.mode + ") exception:" + e);
                }
            }

            // speaker on/off
            boolean speakerOn = next.playDevice == 0;
            // Only device 0 means speaker. Every other device, including -1, turns the speaker off
            // if it was on.
            if (self.audioManager.isSpeakerphoneOn() != speakerOn) {
                self.audioManager.setSpeakerphoneOn(speakerOn);
            }

            // Must run before setOpenslStreamType and the sdk_check lines, because they read
            // self.playStream and the other play fields rather than next.
            self.copyPlayParams(next);

            // native audio-out route
            if (prev.playDevice != next.playDevice) {
                // Native route codes differ from the device numbers. Devices 2 and 3 share one
                // code, and devices -1 and 6 leave the native route unchanged.
                AudioParams routeParams = AudioParams.inst();
                if (routeParams != null) {
                    switch (next.playDevice) {
                        case 0:
                            routeParams.changeAudioOutRoute(1);
                            break;
                        case 1:
                            routeParams.changeAudioOutRoute(0);
                            break;
                        case 2:
                        case 3:
                            routeParams.changeAudioOutRoute(3);
                            break;
                        case 4:
                            routeParams.changeAudioOutRoute(2);
                            break;
                        case 5:
                            routeParams.changeAudioOutRoute(4);
                            break;
                        default:
                            break;
                    }
                }
            }

            // stream type (voice vs music)
            AudioParams.inst().setOpenslStreamType(
                    self.playStream == AudioManager.STREAM_MUSIC ? 3 : 0);

            // Each sdk_check line logs the value now in use, followed by a reference value. The
            // lines are written only when play params changed and both AudioParams and
            // AudioManager are present.
            AudioParams logParams = AudioParams.inst();
            AudioManager manager = self.audioManager;
            if (logParams != null && manager != null) {
                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, mode, " + manager.getMode() + ", 0");

                YYMediaJniProxy.yymedia_log_write("sdk_check, Karaoke, None, None");

                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, ResetRecorder, "
                        + (ModelAudioProfiles.shouldResetRecorder() ? 1 : 0) + ", 0");

                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, BluetoothSco, "
                        + (manager.isBluetoothScoOn() ? 1 : 0) + ", 0");

                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, OpenSLPlay, "
                        + logParams.isUsingOpenslPlay() + ", False");

                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, PlayDevice, "
                        + AudioDebugUtils.outputDeviceName(self.playDevice) + ", "
                        + AudioDebugUtils.outputDeviceName(self.appType == AppType.RealTime1v1 ? 1 : 0));

                // Stream
                String streamName;
                switch (self.playStream) {
                    case AudioManager.STREAM_VOICE_CALL:     // 0
                        streamName = "Voice";
                        break;
                    case AudioManager.STREAM_MUSIC:           // 3
                        streamName = "Media";
                        break;
                    default:
                        streamName = "Unknown Stream";
                        break;
                }
                String appName = self.appType == AppType.GroupBroadcast ? "Media" : "Voice";
                YYMediaJniProxy.yymedia_log_write("sdk_check, PlayStream, " + streamName + ", " + appName);

                // Channel
                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, PlayChannel, "
                        + AudioDebugUtils.channelMaskName(self.playChannel) + ", "
                        + AudioDebugUtils.channelMaskName(ModelAudioProfiles.isStereoEnabled() ? 12 : 4));

                // SampleRate
                int expectedSr;
                // Reference play rate: 44100 for GroupBroadcast, otherwise 8000 on device 4 and
                // 16000 on any other device.
                if (self.appType == AppType.GroupBroadcast) {
                    expectedSr = 44100;
                } else {
                    expectedSr = (self.playDevice == 4) ? 8000 : 16000;
                }
                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, PlaySampleRate, "
                        + AudioDebugUtils.sampleRateLabel(self.playSampleRate) + ", "
                        + AudioDebugUtils.sampleRateLabel(expectedSr));

                // Record device
                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, RecordDevice, "
                        + AudioDebugUtils.describeInputDevice(self.recordDevice) + ", "
                        + AudioDebugUtils.describeInputDevice(5));

                // Record source
                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, RecordSource, "
                        + AudioDebugUtils.audioSourceName(self.recordSource) + ", "
                        + AudioDebugUtils.audioSourceName(0));

                // Record channel
                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, RecordChannel, "
                        + AudioDebugUtils.channelConfigName(self.recordChannel) + ", "
                        + AudioDebugUtils.channelConfigName(16));

                // Record sample-rate
                int expectedRecSr;
                // The reference record rate follows the same rule, except that GroupBroadcast uses
                // getDefaultRecordSampleRate.
                if (self.appType == AppType.GroupBroadcast) {
                    expectedRecSr = getDefaultRecordSampleRate();
                } else {
                    int defSr = 16000;
                    if (self.recordDevice != 4) defSr = 16000;
                    else                         defSr = 8000;
                    expectedRecSr = defSr;
                }
                YYMediaJniProxy.yymedia_log_write(
                        "sdk_check, RecordSampleRate, "
                        + AudioDebugUtils.sampleRateName(self.recordSampleRate) + ", "
                        + AudioDebugUtils.sampleRateName(expectedRecSr));
            }
        }

        // --- 3. Record param changes ---
        if (hasRecordParamsChanged(prev, next)) {
            // Record fields change only when one of the four capture values differs, independently
            // of the play branch above.
            self.copyRecordParams(next);
        }

        // --- 4. Deferred audio mode (app count threshold) ---
        if (self.audioManager.getMode() == next.mode) {
            return;
        }

        int recCount;
        // The allowed count is one higher while our own recorder loops, because
        // getActiveRecordCount then includes our capture. With recorderLooping false, any active
        // recorder keeps the old mode. Example: while looping, 2 active recorders return early and
        // 1 lets the mode change.
        if (self.recorderLooping) {
            recCount = self.getActiveRecordCount();
            if (recCount > 1) return;          // keep old mode while other apps record
        } else {
            recCount = self.getActiveRecordCount();
            if (recCount > 0) return;
        }
        // Goes through setAudioMode so that the first mode still waits for the start sequence.
        self.setAudioMode(next.mode);
    }

    // ============================================================
    // Routing config per app type
    // ============================================================

    public static void updateParamsForAppType(AudioDeviceManager2 self, AudioRouteParams params, boolean useBluetoothSco) {
        // GroupBroadcast checks the role under modeLock. An audience member (not a broadcaster and
        // not BroadcasterInteractive) gets the listening route, and anyone on air gets the call
        // route. RealTime1v1 and any unlisted app type share the 1v1 route.
        switch (self.appType) {
            case GroupBroadcast:
                synchronized (self.modeLock) {
                    if (!self.isBroadcaster && self.interactiveRole != PlayerRole.BroadcasterInteractive) {
                        self.configureGroupBroadcastRoute(params, useBluetoothSco);
                    } else {
                        self.configureCallRoute(params, useBluetoothSco);
                    }
                }
                break;
            case MultiConference:
                self.configureMultiConferenceRoute(params, useBluetoothSco);
                break;
            case GroupInteractive:
                self.configureGroupInteractiveRoute(params, useBluetoothSco);
                break;
            case RealTime1v1: // fallthrough
            default:
                self.configureRealtime1v1Route(params, useBluetoothSco);
                break;
        }
    }

    /** Determine whether call-mode should be forced based on current state. */
    public static boolean isUseCallMode(AudioDeviceManager2 self) {
        // Also refreshes intersUseCallMode as a side effect. Returns true when useCallMode is set.
        // It also returns true when the speaker is on in a MultiConference call, callModeAbKey is
        // set and the role is not User. For example, speaker on, MultiConference, key set and role
        // User gives false unless useCallMode is set.
        AudioAbConfig.getInstance();
        synchronized (AudioAbConfig.class) { }

        self.intersUseCallMode = self.audioManager.isSpeakerphoneOn()
                              && self.callAppType == AppType.MultiConference;

        boolean isOnMic = (self.role != PlayerRole.User);

        AudioLog.verbose("AudioDeviceManager",
                "mIntersUseCallMode:" + self.intersUseCallMode
                + ", mIsUseCallMode:" + self.useCallMode);
        AudioLog.verbose("AudioDeviceManager",
                "mCallModeABKey:" + self.callModeAbKey
                + ", mmIsOnMic:" + isOnMic
                + ", mIsVideoHost:" + self.videoHost);

        return self.useCallMode
            || (self.intersUseCallMode && self.callModeAbKey && isOnMic);
    }

    // ============================================================
    // Counting helpers
    // ============================================================

    public final int getActivePlayCount() {
        // Counts active playback configurations on API 26 and up. Older releases, a null
        // AudioManager or an exception give 0.
        int total = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (this.audioManager != null) {
                    List<?> configs = this.audioManager.getActivePlaybackConfigurations();
                    total = configs.size();
                }
            }
        } catch (Exception e) {
            AudioLog.error("AudioDeviceManager", "getTotalAppPlayNum Exception: " + e.getMessage());
        }
        AudioLog.verbose("AudioDeviceManager", "Total App Play Num:" + total);
        return total;
    }

    public final int getActiveRecordCount() {
        int total = 0;
        try {
            // API 24 and up only; older releases report 0. An exception partway through returns
            // the count reached so far.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (this.audioManager != null) {
                    List<AudioRecordingConfiguration> configs =
                            this.audioManager.getActiveRecordingConfigurations();
                    total = configs.size();
                    // remote-submix captures are not counted
                    for (AudioRecordingConfiguration c : configs) {
                        if (c.getClientAudioSource() == 8) {
                            --total;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AudioLog.error("AudioDeviceManager", "getTotalAppRecNum Exception: " + e.getMessage());
        }
        AudioLog.verbose("AudioDeviceManager", "Total App Record Num:" + total);
        return total;
    }

    /**
     * Returns true at the first interface with class 1 and subclass 2 on any attached device. With
     * usbScanEnabled false, no device is examined and the result is false. Every call stores the
     * result in usbConnected, which the stats report as isUsbAudio. Each configure method calls
     * this every round, and a true result forces recDevice to 6.
     */
    public final boolean isUsbHeadsetConnected() {
        boolean connected = false;
        UsbManager usbMgr = (UsbManager) this.context.getSystemService("usb");
        if (usbMgr != null) {
            HashMap<String, UsbDevice> devices = usbMgr.getDeviceList();
            if (devices != null) {
                Iterator<UsbDevice> it = devices.values().iterator();
                while (this.usbScanEnabled && it.hasNext()) {
                    UsbDevice dev = it.next();
                    for (int i = 0; i < dev.getInterfaceCount(); ++i) {
                        UsbInterface iface = dev.getInterface(i);
                        int cls = iface.getInterfaceClass();
                        int sub = iface.getInterfaceSubclass();
                        if (cls == 1 && sub == 2) {   // USB_CLASS_AUDIO / AUDIO_STREAMING
                            connected = true;
                            AudioLog.error("AudioDeviceManager", "mUsbState " + connected);
                            this.usbConnected = connected;
                            return true;
                        }
                    }
                }
            }
        }
        this.usbConnected = connected;
        AudioLog.verbose("AudioDeviceManager", "mUsbState " + connected);
        return connected;
    }

    /**
     * On API 29 and up, returns true when any active recording client is silenced by the system.
     * Older releases, a null AudioManager or a null list give false.
     */
    public final boolean isAppSilencedRecording() {
        boolean silenced = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (this.audioManager != null) {
                List<AudioRecordingConfiguration> configs =
                        this.audioManager.getActiveRecordingConfigurations();
                if (configs != null) {
                    for (AudioRecordingConfiguration c : configs) {
                        int sessionId = c.getClientAudioSessionId();
                        int audioSrc  = c.getAudioSource();
                        boolean bCurrent = c.isClientSilenced();
                        AudioLog.verbose("AudioDeviceManager",
                                "Audio Record ClientAudioSessionId clientAudioSessionId:"
                                + sessionId + ",clientAudioSource:" + audioSrc
                                + ",clientSilencedTmp:" + bCurrent);
                        silenced |= bCurrent;
                    }
                }
                return silenced;
            }
        }
        AudioLog.verbose("AudioDeviceManager", "Audio Record isAppSilenced:false");
        return false;
    }

    /**
     * A stereo threshold below 0, or a missing AudioParams, enables stereo for every call type.
     * For GroupBroadcast and the two MultiConference party subtypes, a threshold of 0 disables
     * stereo and 1 or more enables it. Other call types are always enabled. Example: threshold 0
     * in GroupBroadcast returns false.
     */
    public final boolean isStereoRecordEnabled() {
        AudioAbConfig.getInstance();
        AudioAbConfig.getInstance();
        AudioAbConfig.getInstance();
        int diff = -1;
        AudioParams params = AudioParams.inst();
        if (params != null) {
            diff = params.getStereoRecDiffEnDb();
        }
        boolean enable = true;
        if (diff >= 0) {
            boolean broadcastOrPartyAudio = this.callAppType == AppType.GroupBroadcast
                    || (this.callAppType == AppType.MultiConference
                            && (this.appSubType == AppSubType.MultiConferencePartyAudio
                                || this.appSubType == AppSubType.MultiConferenceParty));
            if (broadcastOrPartyAudio) {
                return diff >= 1;
            }
        }
        return enable;
    }

    // ============================================================
    // Device query helpers
    // ============================================================

    public final boolean isHeadsetMicPlugged() {
        // headsetHasMic holds the microphone extra from HeadsetPlugReceiver and is reset to 0 on
        // unplug.
        return this.headsetHasMic > 0;
    }

    /**
     * headsetState holds the plug state from HeadsetPlugReceiver. Only the value 1 is kept; any
     * other state is reset to 0.
     */
    public final boolean isHeadsetPlugged() {
        return this.headsetState > 0;
    }

    // ============================================================
    // Start-sequence dependency tracking
    // ============================================================

    public final void markStartStepDone(int stepIndex) {
        // Marks a step done. The whole start order is logged only on the first transition, so
        // repeated calls stay silent. While the start sequence is inactive nothing is recorded,
        // even for steps that finish during that time.
        if (!this.startSequenceActive) return;

        StartStep current = this.startSteps[stepIndex];
        boolean wasPending = current.finished;
        current.finished = true;

        if (!wasPending) {
            // Builds one line from startOrder positions 0 to 2, naming each step and whether it
            // has finished.
            String status = "Start order: ";
            int i = 0;
            do {
                int idx = this.startOrder[i].stepIndex;
                String name = this.stepNames[idx];
                status += name;
                status += this.startSteps[idx].finished ? "[finished]," : "[pending],";
                ++i;
            } while (i < 3);
            AudioLog.verbose("AudioDeviceManager", status);
        }
    }

    /**
     * The reset flag is set only while the player loops. OpenSL play gets device command 2 whether
     * or not the player loops.
     */
    public final void markPlayerForReset() {
        AudioLog.debug("AudioDeviceManager", "Mark player for reset");
        if (this.playerLooping) {
            this.playerNeedsReset = true;
        }
        AudioParams ap = AudioParams.inst();
        if (ap != null && ap.isUsingOpenslPlay()) {
            ap.writeAudioDeviceCommand(2);
        }
    }

    public final void markRecorderForReset() {
        // Skipped during a system call or when the recorder is not looping, so no reset is pending
        // in those cases.
        if (this.recorderLooping && !this.systemInCall) {
            AudioLog.debug("AudioDeviceManager", "Mark recorder for reset");
            this.recorderNeedsReset = true;
        }
    }

    public final void onAudioTrackStarted() {
        // Only models that shouldResetRecorder selects ask for a recorder reset when playback
        // starts.
        if (ModelAudioProfiles.shouldResetRecorder()) {
            AudioLog.info("AudioDeviceManager", "AudioTrack/Opensl started, mark recorder for reset if needed");
            markRecorderForReset();
        }
    }

    // ============================================================
    // Recorder status notification
    // ============================================================

    public final void notifyRecorderStatus(int status) {
        // Maps a recorder status code to a native recorder status, error flags and recErrorState.
        // It then either reports the code to mediaCallback or, for an error within the retry
        // budget, sets recRestartState so that RouteThread restarts capture.
        AudioLog.error("AudioDeviceManager", "notifyAudioRecorderStatus state=" + status);

        synchronized (this.errorNotified) {
            // A repeated 912 while errorNotified is TRUE is downgraded to 919, and the downgraded
            // code then takes the 919 branch below. A 912 is sent again 10 s later, after the flag
            // is cleared.
            if (this.errorNotified && status == 912) {
                status = 919;
                Runnable clearFlag = new Runnable() {
                    @Override
                    public final void run() {
                        AudioDeviceManager2.this.errorNotified = Boolean.FALSE;
                        AudioLog.error("AudioDeviceManager", "10s timeout after error notified.");
                        AudioDeviceManager2.this.notifyRecorderStatus(912);
                    }
                };
                this.handler.postDelayed(clearFlag, 10000L);
            }
        }

        this.recErrorState = 0;
        AudioParams ap = AudioParams.inst();

        // Mapping by status: 912 sets error state 2, native status 8 and the error flag; 914 sets
        // state 3 and status 64; 919 sets status 1 and clears the flag; 921 sets status 128 and
        // resets the restart counters. 932 and 933 set or clear the other-app-recording flag. 934
        // sets status 2, clears the flag and resets the counters. 935 sets state 1, status 4 and
        // the flag. 936 and 937 set statuses 16 and 32. Unknown codes change nothing native.
        if (status != 912) {
            if (status != 914) {
                if (status != 919) {
                    if (status != 921) {
                        switch (status) {
                            case 932:
                                ap.setHasOtherAppRecording(1);
                                break;
                            case 933:
                                ap.setHasOtherAppRecording(0);
                                break;
                            case 934:
                                ap.setAudioRecorderStatus(2);
                                ap.setIsAudioRecError(0);
                                AudioLog.error("AudioDeviceManager", "resetRecStat");
                                this.recRestartState = 0;
                                this.recRestartCount = 0;
                                break;
                            case 935:
                                this.recErrorState = 1;
                                ap.setAudioRecorderStatus(4);
                                ap.setIsAudioRecError(1);
                                break;
                            case 936:
                                ap.setAudioRecorderStatus(16);
                                break;
                            case 937:
                                ap.setAudioRecorderStatus(32);
                                break;
                            default:
                                break;
                        }
                    } else {
                        ap.setAudioRecorderStatus(128);
                        AudioLog.error("AudioDeviceManager", "resetRecStat");
                        this.recRestartState = 0;
                        this.recRestartCount = 0;
                    }
                } else {
                    ap.setAudioRecorderStatus(1);
                    ap.setIsAudioRecError(0);
                }
            } else {
                this.recErrorState = 3;
                ap.setAudioRecorderStatus(64);
            }
        } else {
            this.recErrorState = 2;
            ap.setAudioRecorderStatus(8);
            ap.setIsAudioRecError(1);
        }

        // ---- error / restart decision ----
        if (this.recErrorState <= 0) {
            if (this.mediaCallback != null) {
                this.mediaCallback.onStatus(status);
            }
            return;
        }

        // After two restarts the error is reported instead, and restart requests stop until a
        // later 934 or 921 resets the counter. recRestartCount itself is not cleared here.
        if (this.recRestartCount >= 2) {
            this.recRestartState = 0;
            if (this.mediaCallback != null) {
                this.mediaCallback.onStatus(status);
            }
            return;
        }

        // error within the retry budget: the route thread restarts capture
        AudioAbConfig.getInstance();
        AudioAbConfig.syncWithConfigLock();
        // Within the budget the callback is not told. RouteThread sees the nonzero state and
        // restarts capture once no other recorder blocks it.
        this.recRestartState = this.recErrorState;
        AudioLog.error("AudioDeviceManager",
                "notifyAudioRecorderStatus rec error by other app mRecErrorStat="
                + this.recErrorState);
    }

    // ============================================================
    // Audio-mode setter with first-set state machine
    // ============================================================

    public final void setAudioMode(int targetMode) {
        // While mode step 2 waits on its dependency, the first request starts FirstSetModeThread
        // with its mode. Any later request while the step waits or the thread runs is logged as
        // pended and dropped, and the thread applies its own stored mode. Otherwise the mode is
        // set directly, and the first successful direct set marks step 2 done.
        boolean stepPending = isStepPending(2);         // modeStep index = 2
        boolean firstSetInProgress = this.firstModeThread.state == 1; // thread running

        if (stepPending || firstSetInProgress) {
            if (this.firstModeThread.state == 0) {
                AudioLog.verbose("AudioDeviceManager", "First set mode thread started");
                // Checked again before starting the thread. If the dependency has finished
                // meanwhile, the else branch applies the mode directly and marks the thread
                // finished without starting it.
                if (isStepPending(2)) {
                    if (this.firstModeThread.state == 0) {
                        this.firstModeThread.targetMode = targetMode;
                        this.firstModeThread.state = 1;
                        this.firstModeThread.done = false;
                        try {
                            this.firstModeThread.start();
                        } catch (Exception e) {
                            // ignore
                        }
                    } else {
                        AudioLog.info("AudioDeviceManager",
                                "FirstSetModeThread is already running or finished");
                    }
                } else {
                    // step no longer pending → set directly
                    setAudioMode(targetMode);
                    this.firstModeThread.state = 2;
                }
            } else {
                AudioLog.verbose("AudioDeviceManager", "set mode pended");
            }
            return;
        }

        // Direct path: a null AudioManager drops the request. A setMode exception returns before
        // step 2 can be marked done.
        if (this.audioManager == null) return;

        int previous = this.audioManager.getMode();
        if (previous != targetMode) {
            try {
                this.audioManager.setMode(targetMode);
            } catch (Exception e) {
                AudioLog.error("AudioDeviceManager",
                        "AudioManager setMode(" + targetMode + ") exception:" + e);
                return;
            }
        }

        // Only the first direct set completes step 2. FirstSetModeThread sets firstModeSet itself,
        // so a direct set after it only logs.
        if (this.firstModeSet) {
            AudioLog.verbose("AudioDeviceManager",
                    "setMode: prevMode:" + previous + ", currMode:" + this.audioManager.getMode());
        } else {
            this.firstModeSet = true;
            AudioLog.verbose("AudioDeviceManager",
                    "First setMode: prevMode:" + previous + ", currMode:" + this.audioManager.getMode());
            markStartStepDone(2);
        }
    }

    // ============================================================
    // Param-copy helpers
    // ============================================================

    public final void copyPlayParams(AudioRouteParams src) {
        // Holds paramLock so that the play fields change together for readers that take the same
        // lock. volumeStream is stored in streamType.
        synchronized (this.paramLock) {
            this.playDevice     = src.playDevice;
            this.playStream     = src.stream;
            this.playSampleRate = src.playSampleRate;
            this.playChannel    = src.playChannelConfig;
            this.streamType     = src.volumeStream;
        }
    }

    public final void copyRecordParams(AudioRouteParams src) {
        // recBufferSize goes to recordChannel and micType goes to recordSource, both under
        // recordParamLock.
        synchronized (this.recordParamLock) {
            this.recordDevice     = src.recDevice;
            this.recordSource     = src.micType;
            this.recordSampleRate = src.recSampleRate;
            this.recordChannel    = src.recBufferSize;
        }
    }

    // ============================================================
    // Source setter – only the audio sources 0, 1, 4 and 7 are accepted
    // ============================================================

    public final void setRecordSource2(int src) {
        // Any other value is logged and ignored, leaving recordSource unchanged.
        boolean valid = false;
        switch (src) {
            case 0:   // DEFAULT
            case 1:   // MIC
            case 4:   // VOICE_CALL
            case 7:   // VOICE_COMMUNICATION
                valid = true;
                break;
            default:
                valid = false;
                break;
        }
        if (!valid) {
            AudioLog.error("AudioDeviceManager",
                    "setRecordSource(" + src + ") not supported, setting back to " + this.recordSource);
            return;
        }
        this.recordSource = src;
    }

    // ============================================================
    // State flags
    // ============================================================

    public final void setPlayerLooping(boolean loop) {
        // Player looping drives two things: the first start completes step 0 of the start
        // sequence, and every call recomputes useScoInMusicMode.
        AudioLog.error("AudioDeviceManager", "Player looping = " + loop);
        this.playerLooping = loop;

        // Runs only while callEstablished is false and loop is true; setting callEstablished keeps
        // this block from running again.
        if (!this.callEstablished && this.playerLooping) {
            markStartStepDone(0);
            this.callEstablished = true;

            if (ModelAudioProfiles.stereoExcludedModels.contains(Build.MODEL)) {
                AudioLog.info("AudioDeviceManager",
                        "call established, reset speaker state to " + this.speakerOnDefault);
                this.audioManager.setSpeakerphoneOn(this.speakerOnDefault);
            }

            // With answererFlag false, changeSpeakerType2 wakes RouteThread so that the route is
            // re-evaluated at once. It does nothing if the manager has not started.
            if (!this.answererFlag) {
                AudioLog.info("AudioDeviceManager",
                        "As an answerer, launch delayed changeSpeakerType() when call accepted");
                changeSpeakerType2();
            }
        }

        // update SCO music-mode decision
        synchronized (this.modeLock) {
            // The value is written under modeLock because GroupBroadcast route computation holds
            // the same lock, so it cannot change in the middle of that computation. SCO music mode
            // is used only when the player is not looping and SCO is available off call.
            this.useScoInMusicMode = false;
            if (this.audioManager.isBluetoothScoAvailableOffCall() && !loop) {
                this.useScoInMusicMode = true;
            }
            AudioLog.error("AudioDeviceManager",
                    "updateUseScoInMusicMode mIsUseScoInMusicMode:" + this.useScoInMusicMode);
        }
    }

    /**
     * Only the change from stopped to looping completes step 1. Stopping, or passing true again,
     * does nothing more.
     */
    public final void setRecorderLooping(boolean loop) {
        AudioLog.debug("AudioDeviceManager", "Recorder looping = " + loop);
        boolean wasLooping = this.recorderLooping;
        this.recorderLooping = loop;

        if (!wasLooping && loop) {
            markStartStepDone(1);
        }
    }

    /** True while the step this one depends on has not finished yet. */
    public final boolean isStepPending(int stepIndex) {
        // Returns true only when all of these hold: the start sequence is active, neither
        // skipStartOrder nor customAudioMode bypasses it, and the step's dependency is unfinished.
        // dependsOn is a 1-based position in startOrder, with 0 meaning none. For example,
        // dependsOn 2 waits on startOrder[1].
        if (this.skipStartOrder) {
            return false;
        }
        if (this.customAudioMode) {
            return false;
        }
        if (!this.startSequenceActive) {
            return false;
        }
        int dependsOn = this.startSteps[stepIndex].dependsOn;
        if (dependsOn == 0) {
            return false;
        }
        return !this.startOrder[dependsOn - 1].finished;
    }

    // ============================================================
    // Routing thread stop
    // ============================================================

    public final void stopRouteThread() {
        // Stops the thread and waits at most 1 s for it to end. The reference is cleared even if
        // the thread is still running by then or was already stopped.
        RouteThread t = this.routeThread;
        if (t == null) return;

        if (!t.stopped) {
            if (this.bluetoothController != null) {
                // Setting bluetoothScoOn on the controller lets RouteThread's SCO start code skip
                // the waits that test this flag. The interrupt cuts the current sleep short.
                this.bluetoothController.bluetoothScoOn = true;
            }
            t.stopped = true;
            t.interrupt();
            try {
                t.join(1000L);
            } catch (Exception e) {
                // ignore
            }
        }

        this.routeThread = null;
    }

    // ============================================================
    // Record-source cycle
    // ============================================================

    public final void toggleRecordSource() {
        // Cycles 1 to 0 to 4 to 7 and back to 1. Any other source is left unchanged.
        if (this.recordSource == 1) {
            setRecordSource2(0);
        } else if (this.recordSource == 0) {
            setRecordSource2(4);
        } else if (this.recordSource == 4) {
            setRecordSource2(7);
        } else if (this.recordSource == 7) {
            setRecordSource2(1);
        }
    }

    // ============================================================
    // Mute toggle
    // ============================================================

    public final void togglePlayerMute() {
        // A system call or an explicit mute always mutes. In the background the player is muted
        // unless the app has focus, in which case the current state is kept. In the foreground it
        // is unmuted. Without a media engine, only the log line is written.
        StringBuilder dbg = new StringBuilder();
        dbg.append("togglePlayerMute: Call:").append(this.systemInCall)
           .append(", BG:").append(this.inBackground)
           .append(",Focus:").append(this.focused)
           .append(", Muted:").append(this.muted);

        if (this.mediaEngine != null) {
            if (this.systemInCall || this.muted) {
                // force mute
                dbg.append("->true");
                this.mediaEngine.internalMutePlayer(true);
            } else if (this.inBackground) {
                if (this.focused) {
                    // focused in background: leave the mute state untouched
                    dbg.append(" keep");
                } else {
                    dbg.append("->true");
                    this.mediaEngine.internalMutePlayer(true);
                }
            } else {
                dbg.append("->false");
                this.mediaEngine.internalMutePlayer(false);
            }
        }

        AudioLog.error("AudioDeviceManager", dbg.toString());
    }

    // ============================================================
    // Stat-map writers
    // ============================================================

    public final void updateRecordParamMap(int recChannels, int recSr, int micType, int bufSize) {
        // The values wait in recordStatMap until updateAudioStatMap merges and clears them, which
        // it does only while the recorder loops. An exception here is logged and ignored.
        HashMap<String, String> map = this.recordStatMap;
        try {
            map.put("recUsedCh",       String.valueOf(recChannels));
            map.put("recUsedSr",       String.valueOf(recSr));
            map.put("recUsedMicType",  String.valueOf(micType));
            map.put("recUsedBufSize",  String.valueOf(bufSize));
        } catch (Exception e) {
            AudioLog.exception("AudioDeviceManager", "updateAudioRecordParam failed", e);
        }
    }

    // ============================================================
    // Device → stream / mic type / mode lookups
    // ============================================================

    public final int getStreamForDevice(int device) {
        // Stream codes: 0 voice call, 3 music, 6 Bluetooth SCO. For devices 0 to 3 a decimal digit
        // of CONFIG.jitterLevel (useStreamMusic) picks music: ones for device 0, tens for device 1, hundreds for devices 2
        // and 3. With CONFIG.enableHighPass (streamMusicDefault) set, all of them get 0.
        if (device == 0) {
            SdkEnvironment.Config2 config = SdkEnvironment.CONFIG;
            if (config.enableHighPass) {
                return 0;
            }
            // A ones digit other than 1 leaves music only to models that are in musicStreamModels
            // and not in musicStreamExcludedModels. For example, 110 sends device 0 to these
            // lists and gives devices 1, 2 and 3 music.
            if (config.jitterLevel % 10 != 1) {
                String model = Build.MODEL;
                if (ModelAudioProfiles.silentModels.contains(model)
                        || !ModelAudioProfiles.vivoModels.contains(model)) {
                    return 0;
                }
            }
            return 3;
        }
        if (device == 1) {
            SdkEnvironment.Config2 config = SdkEnvironment.CONFIG;
            return !config.enableHighPass && config.jitterLevel / 10 % 10 == 1 ? 3 : 0;
        }
        if (device == 2 || device == 3) {
            SdkEnvironment.Config2 config = SdkEnvironment.CONFIG;
            return !config.enableHighPass && config.jitterLevel / 100 % 10 == 1 ? 3 : 0;
        }
        // Device 4 uses scoStream only in SCO music mode, and otherwise the voice-call stream 0.
        if (device == 4) {
            int stream = 0;
            if (this.useScoInMusicMode) {
                AudioAbConfig.getInstance();
                synchronized (AudioAbConfig.class) { }
                stream = this.scoStream;
            }
            return stream;
        }
        // Device 5 always uses music. Device 6, -1 and unknown devices use 0.
        if (device == 5) {
            return 3;
        }
        return 0;
    }

    /**
     * Device 4 takes the SCO source, which is 0 in SCO music mode. Other devices map the model
     * profile index 1, 2 or 3 to audio source 1, 4 or 7, and any other index to 0. Example: index
     * 2 gives 4.
     */
    public final int getMicType(int device) {
        if (device == 4) {
            if (this.useScoInMusicMode) {
                AudioAbConfig.getInstance();
                synchronized (AudioAbConfig.class) {
                    return 0;
                }
            }
            return this.scoMicType;
        }
        int index = ModelAudioProfiles.getMicType(device);
        if (index == 1) {
            return 1;
        }
        if (index == 2) {
            return 4;
        }
        return index == 3 ? 7 : 0;
    }

    /**
     * Returns 0 in SCO music mode, and otherwise the configured scoMicType.
     */
    public final int getScoMicType() {
        if (this.useScoInMusicMode) {
            AudioAbConfig.getInstance();
            synchronized (AudioAbConfig.class) {
                return 0;
            }
        }
        return this.scoMicType;
    }

    /**
     * SCO music mode uses mode 0. With customAudioMode, the mode comes from legacyScoMode on API
     * 22 and below and from scoMode above that. In all other cases the mode is 3.
     */
    public final int getScoMode() {
        if (this.useScoInMusicMode) {
            AudioAbConfig.getInstance();
            synchronized (AudioAbConfig.class) {
                return 0;
            }
        }
        if (this.customAudioMode) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                return this.legacyScoMode;
            }
            return this.scoMode;
        }
        return 3;
    }

    // ============================================================
    // Routing configuration per scenario
    // ============================================================

    public final void configureCallRoute(AudioRouteParams params, boolean useBluetoothSco) {
        // Chooses devices in priority order: a wired headset with mic (2/2), Bluetooth SCO when
        // allowed and present (4/4), A2DP when enabled (play 5, record 0), a headset without mic
        // (play 3, record 1), and otherwise the speaker (0/0). A USB audio device then replaces
        // the record device with 6. The SCO choice fixes its own rates and types; every other
        // choice is filled in below by call mode or normal mode.
        boolean scoRoute;
        if (isHeadsetPlugged() && isHeadsetMicPlugged()) {
            params.playDevice = 2;
            params.recDevice = 2;
            scoRoute = false;
        } else {
            AudioDeviceManager controller;
            // The SCO choice fixes 8000 Hz in both directions, volume stream 6 and record channel
            // config 16. It sets scoRoute so that the block below leaves these values alone.
            if (useBluetoothSco && (controller = this.bluetoothController) != null && controller.hasScoDevice()) {
                params.playDevice = 4;
                params.recDevice = 4;
                params.mode = getScoMode();
                int stream;
                if (this.useScoInMusicMode) {
                    AudioAbConfig.getInstance();
                    synchronized (AudioAbConfig.class) { }
                    stream = this.scoStream;
                } else {
                    stream = 0;
                }
                params.stream = stream;
                params.playSampleRate = 8000;
                params.playChannelConfig = getPlayChannelConfig(params.playDevice);
                params.volumeStream = 6;
                params.micType = getScoMicType();
                params.recSampleRate = 8000;
                params.recBufferSize = 16;
                scoRoute = true;
            } else {
                // scoRoute stays false for A2DP, so the block below recomputes mode, stream and
                // rates for device 5 as well.
                if (this.a2dpEnabled && (controller = this.bluetoothController) != null && controller.hasA2dpDevice()) {
                    params.playDevice = 5;
                    params.mode = 0;
                    params.stream = 3;
                    params.playSampleRate = 44100;
                    params.playChannelConfig = getPlayChannelConfig(5);
                    params.volumeStream = 3;
                    params.recDevice = 0;
                } else if (isHeadsetPlugged()) {
                    params.playDevice = 3;
                    params.recDevice = 1;
                } else {
                    params.playDevice = 0;
                    params.recDevice = 0;
                }
                scoRoute = false;
            }
        }
        if (isUsbHeadsetConnected()) {
            params.recDevice = 6;
        }
        AudioManager manager = this.audioManager;
        // Applies the same test as isUseCallMode, written inline. Normal mode gets mode 0, 44100
        // Hz play, the stream and channel config for the device, and the default record rate. Call
        // mode gets mode 3, voice stream 0, mono play, mic type 7, and 16000 Hz capture for
        // MultiConference.
        if (!scoRoute) {
            this.intersUseCallMode = manager.isSpeakerphoneOn() && this.callAppType == AppType.MultiConference;
            boolean isOnMic = this.role != PlayerRole.User;
            if (!this.useCallMode && (!this.intersUseCallMode || !this.callModeAbKey || !isOnMic)) {
                params.mode = 0;
                params.stream = getStreamForDevice(params.playDevice);
                params.playSampleRate = 44100;
                params.playChannelConfig = getPlayChannelConfig(params.playDevice);
                params.micType = 0;
                params.recSampleRate = getDefaultRecordSampleRate();
                params.recBufferSize = getRecordChannelConfig(params.recDevice);
                params.volumeStream = params.stream;
            } else {
                params.mode = 3;
                params.stream = 0;
                params.playSampleRate = 44100;
                params.playChannelConfig = 4;
                params.micType = 7;
                params.recBufferSize = 16;
                params.volumeStream = 0;
                params.recSampleRate = this.callAppType != AppType.MultiConference ? getDefaultRecordSampleRate() : 16000;
            }
        }
        // playDisabled keeps the record choice but sets no play device. applyAudioRoute then turns
        // the speaker off and leaves the native route alone.
        if (this.playDisabled) {
            params.playDevice = -1;
        }
        this.stereoRecChoose = 0;
        // Stereo capture is chosen only for the built-in mic and speaker in normal mode.
        // recBufferSize then carries record channel config 12, and applyAudioRoute pushes
        // stereoRecChoose 1.
        if (params.recDevice == 0 && params.playDevice == 0 && params.mode == 0 && isStereoRecordEnabled()) {
            params.recBufferSize = 12;
            this.stereoRecChoose = 1;
        }
        // The system-in-call flag is set only when mode 3 is wanted and the system is already in
        // mode 3. Otherwise it is cleared on every call.
        if (params.mode == 3 && manager.getMode() == 3) {
            AudioParams.inst().setSystemInCallMode(true);
            this.systemInCallMode = true;
            return;
        }
        AudioParams.inst().setSystemInCallMode(false);
        this.systemInCallMode = false;
    }

    public final void configureGroupBroadcastRoute(AudioRouteParams params, boolean useBluetoothSco) {
        // Video hosts capture and play; everyone else only plays. The host path picks devices as
        // configureCallRoute does, but SCO keeps 44100 Hz play and the device's stream, and A2DP
        // fills in all its values itself.
        if (this.videoHost) {
            boolean routed;
            if (isHeadsetPlugged() && isHeadsetMicPlugged()) {
                params.playDevice = 2;
                params.recDevice = 2;
                routed = false;
            } else {
                AudioDeviceManager controller;
                if (useBluetoothSco && (controller = this.bluetoothController) != null && controller.hasScoDevice()) {
                    params.recDevice = 4;
                    params.playDevice = 4;
                    params.mode = getScoMode();
                    int micType;
                    if (this.useScoInMusicMode) {
                        AudioAbConfig.getInstance();
                        synchronized (AudioAbConfig.class) {
                            micType = 0;
                        }
                    } else {
                        micType = this.scoMicType;
                    }
                    params.micType = micType;
                    params.recSampleRate = 8000;
                    params.recBufferSize = getRecordChannelConfig(params.recDevice);
                    params.stream = getStreamForDevice(params.playDevice);
                    params.playSampleRate = 44100;
                    params.playChannelConfig = getPlayChannelConfig(params.playDevice);
                    params.volumeStream = params.stream;
                    routed = true;
                } else if (this.a2dpEnabled && (controller = this.bluetoothController) != null
                        && controller.hasA2dpDevice()) {
                    params.playDevice = 5;
                    params.recDevice = 0;
                    params.mode = 0;
                    params.micType = 0;
                    params.recSampleRate = getDefaultRecordSampleRate();
                    params.recBufferSize = getRecordChannelConfig(params.recDevice);
                    params.stream = getStreamForDevice(params.playDevice);
                    params.playSampleRate = 44100;
                    params.playChannelConfig = getPlayChannelConfig(params.playDevice);
                    params.volumeStream = params.stream;
                    routed = true;
                } else if (isHeadsetPlugged()) {
                    params.playDevice = 3;
                    params.recDevice = 1;
                    routed = false;
                } else {
                    params.playDevice = 0;
                    params.recDevice = 0;
                    routed = false;
                }
            }
            if (isUsbHeadsetConnected()) {
                params.recDevice = 6;
            }
            // For host choices other than SCO and A2DP, useCallMode gives mode 3, mic type 7 and
            // the voice stream. Without it they get mode 0, the music stream and the device's mic
            // type.
            if (!routed) {
                if (this.useCallMode) {
                    params.mode = 3;
                    params.micType = 7;
                    params.stream = 0;
                } else {
                    params.mode = 0;
                    // Same mapping as getMicType: index 1 gives 1, index 3 gives 7 and other
                    // values give 0. The starting value 4 covers index 2.
                    int micType = 4;
                    int recDevice = params.recDevice;
                    if (recDevice == 4) {
                        micType = getScoMicType();
                    } else {
                        int index = ModelAudioProfiles.getMicType(recDevice);
                        if (index == 1) {
                            micType = 1;
                        } else if (index != 2) {
                            micType = index == 3 ? 7 : 0;
                        }
                    }
                    params.micType = micType;
                    params.stream = 3;
                }
                params.recSampleRate = getDefaultRecordSampleRate();
                params.recBufferSize = getRecordChannelConfig(params.recDevice);
                params.playSampleRate = 44100;
                params.playChannelConfig = getPlayChannelConfig(params.playDevice);
                params.volumeStream = params.stream;
            }
        } else {
            // Audience members do not capture. recDevice stays -1 unless a USB audio device is
            // found, in which case it is set to 6.
            params.recDevice = -1;
            boolean routed;
            if (isHeadsetPlugged() && isHeadsetMicPlugged()) {
                params.playDevice = 2;
                routed = false;
            } else {
                AudioDeviceManager controller;
                if (this.a2dpEnabled && (controller = this.bluetoothController) != null && controller.hasA2dpDevice()) {
                    params.playDevice = 5;
                    params.mode = 0;
                    params.stream = 3;
                    params.playSampleRate = 44100;
                    params.playChannelConfig = getPlayChannelConfig(5);
                    params.volumeStream = 3;
                    routed = true;
                } else {
                    if (isHeadsetPlugged()) {
                        params.playDevice = 3;
                    } else {
                        params.playDevice = 0;
                    }
                    routed = false;
                }
            }
            if (isUsbHeadsetConnected()) {
                params.recDevice = 6;
            }
            // Audience choices other than A2DP use mode 0 and the device's stream. The mic type
            // and record values below apply whatever recDevice holds.
            if (!routed) {
                params.mode = 0;
                params.stream = getStreamForDevice(params.playDevice);
                params.playSampleRate = 44100;
                params.playChannelConfig = getPlayChannelConfig(params.playDevice);
                params.volumeStream = params.stream;
            }
            if (this.playDisabled) {
                params.playDevice = -1;
            }
            params.micType = 0;
            params.recSampleRate = getDefaultRecordSampleRate();
            params.recBufferSize = getRecordChannelConfig(params.recDevice);
        }
        // Same stereo rule as configureCallRoute. For the audience it never applies, because
        // recDevice is never 0 on that path.
        this.stereoRecChoose = 0;
        if (params.recDevice == 0 && params.playDevice == 0 && params.mode == 0 && isStereoRecordEnabled()) {
            params.recBufferSize = 12;
            this.stereoRecChoose = 1;
        }
    }

    /**
     * Unlike the call route, the current speakerphone state is checked first: speaker on gives
     * 0/0. Otherwise a wired headset with mic gives 2/2, then SCO gives 4/4. Failing both, the
     * record device is 1, with play 3 for a headset without mic or play 1. USB forces record
     * device 6.
     */
    public final void configureGroupInteractiveRoute(AudioRouteParams params, boolean useBluetoothSco) {
        if (this.audioManager.isSpeakerphoneOn()) {
            params.recDevice = 0;
            params.playDevice = 0;
        } else if (!isHeadsetPlugged() || !isHeadsetMicPlugged()) {
            AudioDeviceManager controller;
            if (useBluetoothSco && (controller = this.bluetoothController) != null && controller.hasScoDevice()) {
                params.recDevice = 4;
                params.playDevice = 4;
            } else {
                params.recDevice = 1;
                params.playDevice = isHeadsetPlugged() ? 3 : 1;
            }
        } else {
            params.recDevice = 2;
            params.playDevice = 2;
        }
        if (isUsbHeadsetConnected()) {
            params.recDevice = 6;
        }
        // Everything else derives from the devices. SCO uses getScoMode, 8000 Hz and volume stream
        // 6. Other devices use getCallAudioMode, 16000 Hz and the device's stream. Example:
        // speaker on gives playDevice 0, the stream from getStreamForDevice(0), and 16000 Hz in
        // both directions.
        params.mode = params.recDevice != 4 ? getCallAudioMode() : getScoMode();
        params.micType = getMicType(params.recDevice);
        params.stream = getStreamForDevice(params.playDevice);
        params.recSampleRate = params.recDevice != 4 ? 16000 : 8000;
        params.playSampleRate = params.playDevice != 4 ? 16000 : 8000;
        params.recBufferSize = recordChannelConfigFor(params.recDevice);
        params.playChannelConfig = playChannelConfigFor(params.playDevice);
        params.volumeStream = params.playDevice != 4 ? params.stream : 6;
    }

    /**
     * Same device selection and derivation as configureGroupInteractiveRoute.
     */
    public final void configureMultiConferenceRoute(AudioRouteParams params, boolean useBluetoothSco) {
        if (this.audioManager.isSpeakerphoneOn()) {
            params.recDevice = 0;
            params.playDevice = 0;
        } else if (!isHeadsetPlugged() || !isHeadsetMicPlugged()) {
            AudioDeviceManager controller;
            if (useBluetoothSco && (controller = this.bluetoothController) != null && controller.hasScoDevice()) {
                params.recDevice = 4;
                params.playDevice = 4;
            } else {
                params.recDevice = 1;
                params.playDevice = isHeadsetPlugged() ? 3 : 1;
            }
        } else {
            params.recDevice = 2;
            params.playDevice = 2;
        }
        if (isUsbHeadsetConnected()) {
            params.recDevice = 6;
        }
        params.mode = params.recDevice != 4 ? getCallAudioMode() : getScoMode();
        params.micType = getMicType(params.recDevice);
        params.stream = getStreamForDevice(params.playDevice);
        params.recSampleRate = params.recDevice != 4 ? 16000 : 8000;
        params.playSampleRate = params.playDevice != 4 ? 16000 : 8000;
        params.recBufferSize = recordChannelConfigFor(params.recDevice);
        params.playChannelConfig = playChannelConfigFor(params.playDevice);
        params.volumeStream = params.playDevice != 4 ? params.stream : 6;
    }

    /**
     * Same device selection and derivation as configureGroupInteractiveRoute. This route is also
     * the default for unlisted app types.
     */
    public final void configureRealtime1v1Route(AudioRouteParams params, boolean useBluetoothSco) {
        if (this.audioManager.isSpeakerphoneOn()) {
            params.recDevice = 0;
            params.playDevice = 0;
        } else if (!isHeadsetPlugged() || !isHeadsetMicPlugged()) {
            AudioDeviceManager controller;
            if (useBluetoothSco && (controller = this.bluetoothController) != null && controller.hasScoDevice()) {
                params.recDevice = 4;
                params.playDevice = 4;
            } else {
                params.recDevice = 1;
                params.playDevice = isHeadsetPlugged() ? 3 : 1;
            }
        } else {
            params.recDevice = 2;
            params.playDevice = 2;
        }
        if (isUsbHeadsetConnected()) {
            params.recDevice = 6;
        }
        params.mode = params.recDevice != 4 ? getCallAudioMode() : getScoMode();
        params.micType = getMicType(params.recDevice);
        params.stream = getStreamForDevice(params.playDevice);
        params.recSampleRate = params.recDevice != 4 ? 16000 : 8000;
        params.playSampleRate = params.playDevice != 4 ? 16000 : 8000;
        params.recBufferSize = recordChannelConfigFor(params.recDevice);
        params.playChannelConfig = playChannelConfigFor(params.playDevice);
        params.volumeStream = params.playDevice != 4 ? params.stream : 6;
    }

    // ============================================================
    // Play / record descriptions and buffer sizes
    // ============================================================

    public final int getPlayChannelCount() {
        // Channel config 4 counts as one channel. Every other value, including 12, counts as two.
        if (this.playChannel == 4) {
            return 1;
        }
        return 2;
    }

    /**
     * Stream codes 0 and 3 are named Voice and Media. Any other stream prints as Unknown Stream.
     */
    public final String describePlayDevice() {
        AudioParams params = AudioParams.inst();
        String prefix;
        if (params != null && params.isUsingOpenslPlay()) {
            prefix = "Play Device: OpenSL conf: 0kHz,4,00ms,40ms. ";
        } else {
            prefix = "Play Device: ";
        }
        int stream = this.playStream;
        String streamName = stream != 0 ? stream != 3 ? "Unknown Stream" : "Media" : "Voice";
        return prefix + AudioDebugUtils.outputDeviceName(this.playDevice) + ", " + streamName + ", "
                + AudioDebugUtils.channelMaskName(this.playChannel) + ", "
                + AudioDebugUtils.sampleRateLabel(this.playSampleRate);
    }

    /** Size of one 40 ms play chunk. */
    public final int getPlayChunkSize() {
        // Counts samples across all channels for 40 ms, multiplying by the channel count before
        // dividing by 1000. Example: 16000 Hz mono gives 640, and 44100 Hz with two channels gives
        // 3528.
        int samples = this.playSampleRate * 40;
        return getPlayChannelCount() * samples / 1000;
    }

    public final int getPlayBufferSize() {
        AudioParams params = AudioParams.inst();
        int chunk = getPlayChunkSize();
        // Starts at AudioParams value 22 times one chunk. A larger AudioTrack minimum is rounded
        // up to whole chunks. Example: chunk 640 and minimum 3000 give 3000 / 640 = 4 with
        // remainder 440, so 5 chunks, or 3200.
        int size = params.getParamsFromIndex(22) * chunk;
        int minBufferSize = AudioTrack.getMinBufferSize(this.playSampleRate, this.playChannel, 2);
        AudioLog.error("AudioDeviceManager",
                "playMinSize=" + minBufferSize + "("
                + (minBufferSize * 1000 / this.playSampleRate / getPlayChannelCount()) + "ms)");
        if (minBufferSize > size) {
            AudioLog.warn("AudioDeviceManager", "[audio]audio track minSize >= 120ms, actualSize=" + minBufferSize);
            // round up to a whole number of chunks
            size = (minBufferSize / chunk + (minBufferSize % chunk == 0 ? 0 : 1)) * chunk;
        }
        // One more chunk is added on top of the chosen size.
        return getPlayChunkSize() + size;
    }

    /**
     * Returns 1 for record channel config 16 and 2 otherwise. updateAudioStatMap reports the
     * result as recSetCh.
     */
    public final int getRecordBytesPerSample() {
        if (this.recordChannel == 16) {
            return 1;
        }
        return 2;
    }

    public final String describeRecordDevice() {
        AudioParams params = AudioParams.inst();
        String prefix;
        if (params != null && params.isUsingOpenslRecord()) {
            // With a nonzero delayMs, the prefix lists the OpenSL settings from
            // SdkEnvironment.CONFIG. Otherwise the prefix only names OpenSL.
            if (SdkEnvironment.CONFIG.delayMs != 0) {
                prefix = "Record Device:OpenSL conf: " + SdkEnvironment.CONFIG.bitDepth + "kHz,"
                        + SdkEnvironment.CONFIG.bitrateLevel + "," + SdkEnvironment.CONFIG.channelCount + "0ms,"
                        + SdkEnvironment.CONFIG.sampleRateIndex + "0ms. ";
            } else {
                prefix = "Record Device:OpenSL ";
            }
        } else {
            prefix = "Record Device:";
        }
        return prefix + AudioDebugUtils.describeInputDevice(this.recordDevice) + ", "
                + AudioDebugUtils.audioSourceName(this.recordSource) + ", "
                + AudioDebugUtils.channelConfigName(this.recordChannel) + ", "
                + AudioDebugUtils.sampleRateName(this.recordSampleRate);
    }

    /**
     * Builds a new snapshot on each call. It adds the native params first, then the recorder
     * values while the recorder loops, then the device and flag values, then pendingStatMap; later
     * puts overwrite earlier keys. The stat maps drained here are cleared, so their values are
     * reported only once.
     */
    public final HashMap<String, String> updateAudioStatMap() {
        HashMap<String, String> map = new HashMap<>();
        try {
            AudioParams params = AudioParams.inst();
            if (params != null) {
                map.putAll(params.getAudioParamsInfo());
            }

            if (this.recorderLooping) {
                map.put("recSetCh",   String.valueOf(getRecordBytesPerSample()));
                map.put("recSetSr",   String.valueOf(this.recordSampleRate));
                map.put("recSetMicType", String.valueOf(this.recordSource));
                map.putAll(this.recordStatMap);
                this.recordStatMap.clear();
            }

            map.put("buildMode",      Build.MODEL);
            map.put("devManufact",    Build.MANUFACTURER);
            map.put("apiLevel",       Build.VERSION.SDK);
            map.put("sysVersion",     Build.VERSION.RELEASE);
            map.put("phonebrand",     Build.BRAND);
            map.put("mCallModeABKey", this.callModeAbKey ? "true" : "false");
            map.put("mIsUseCallMode", this.useCallMode   ? "true" : "false");
            map.put("mIsCurSysInCallMode", this.systemInCallMode ? "true" : "false");
            map.put("isUsbAudio",     this.usbConnected  ? "1"    : "0");
            map.put("mInSystemCall",  this.systemInCall  ? "true" : "false");
            map.put("recNeedRestart", this.recRestartState != 0   ? "true" : "false");
            map.put("mRecErrorStat",  String.valueOf(this.recErrorState));
            map.put("mRecReStartCnt", String.valueOf(this.recRestartCount));
            map.putAll(this.pendingStatMap);
            this.pendingStatMap.clear();

            return map;
        } catch (Exception e) {
            AudioLog.exception("AudioDeviceManager", "AudioDeviceManager getAudioParamsInfo failed", e);
            return map;
        }
    }

    public final void changeSpeakerType2() {
        AudioLog.debug("AudioDeviceManager", "Change speaker type");
        // Does nothing until started is set. After that it wakes RouteThread only while the thread
        // sleeps between rounds, so a round in progress is not interrupted.
        if (!this.started) {
            AudioLog.info("AudioDeviceManager", "AudioDeviceManager not started.");
            return;
        }
        RouteThread t = this.routeThread;
        if (t != null) {
            // Taking the thread's monitor pairs with the block after its sleep that clears
            // sleeping and the interrupt status. An interrupt therefore cannot arrive after that
            // point and cut the following round short.
            synchronized (t) {
                if (t.sleeping) {
                    t.interrupt();
                }
            }
        }
    }

    // ============================================================
    // Inner classes
    // ============================================================

    public final class StartStep {
        /**
         * finished is set once by markStartStepDone. dependsOn is a 1-based position in
         * startOrder, or 0 for none. stepIndex indexes startSteps and stepNames.
         */
        public boolean finished;
        public int dependsOn;
        public int stepIndex;
    }

    /**
     * Polls every 100 ms until step 2's dependency finishes, then sets the stored mode, sets
     * firstModeSet and marks step 2 done. Interrupts are ignored, and the loop leaves through the
     * break once the dependency has finished.
     */
    public final class FirstSetModeThread extends Thread {
        public boolean done;
        public int targetMode;
        public int state;   // 0=not started, 1=waiting/setting, 2=done

        @Override
        public final void run() {
            // spin until dependencies resolved
            while (!this.done) {
                if (!isStepPending(2)) {
                    AudioManager am = audioManager;
                    if (am != null) {
                        int prev = am.getMode();
                        try {
                            audioManager.setMode(this.targetMode);
                            firstModeSet = true;
                            AudioLog.verbose("AudioDeviceManager",
                                    "First setMode: prevMode:" + prev + ", currMode:" + audioManager.getMode());
                        } catch (Exception e) {
                            AudioLog.error("AudioDeviceManager",
                                    "AudioManager setMode(" + this.targetMode + ") exception:" + e);
                        }
                    }
                    // Step 2 is marked done even when setMode threw or AudioManager was null, so a
                    // failed set still lets the start sequence move on.
                    markStartStepDone(2);
                    break;
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {}
            }
            // State 2 tells setAudioMode that the thread has finished. Requests that arrive while
            // the step is still pending are then dropped rather than starting the thread again.
            this.done = true;
            this.state = 2;
        }
    }

    /**
     * The defaults describe no device (-1), mode 0, music stream 3, 16000 Hz in both directions,
     * and channel configs 16 and 4. recBufferSize carries the record channel config.
     */
    public final class AudioRouteParams {
        public int micType       = 0;
        public int mode          = 0;
        public int recDevice     = -1;
        public int playDevice    = -1;
        public int stream        = 3;       // STREAM_MUSIC
        public int recSampleRate = 16000;
        public int playSampleRate= 16000;
        public int recBufferSize = 16;
        public int playChannelConfig = 4;
        public int volumeStream  = 3;

        /**
         * Copies all ten fields, so RouteThread's prev set matches exactly what was just applied.
         */
        public final void copyFrom(AudioRouteParams other) {
            this.mode              = other.mode;
            this.recDevice         = other.recDevice;
            this.playDevice        = other.playDevice;
            this.micType           = other.micType;
            this.stream            = other.stream;
            this.recSampleRate     = other.recSampleRate;
            this.playSampleRate    = other.playSampleRate;
            this.recBufferSize     = other.recBufferSize;
            this.playChannelConfig = other.playChannelConfig;
            this.volumeStream      = other.volumeStream;
        }
    }

    // ============================================================
    // Routing thread: periodically re-evaluates and applies the route
    // ============================================================

    public final class RouteThread extends Thread {
        /**
         * sleeping is true only around the 2 s sleep between rounds, and changeSpeakerType2 reads
         * it under this thread's monitor. stopped ends the loop at the next check and is set again
         * on exit.
         */
        public volatile boolean sleeping;
        public volatile boolean stopped;

        @Override
        public final void run() {
            // prevParams stands for what is applied now. It starts with no devices, so the first
            // comparison finds a change as soon as a device is chosen. nextParams is filled again
            // every round.
            AudioRouteParams prevParams = new AudioRouteParams();
            AudioRouteParams nextParams = new AudioRouteParams();
            prevParams.recDevice  = -1;
            prevParams.playDevice = -1;

            // Baseline for the volume-change check at the end of each round.
            int lastStreamVol = audioManager.getStreamVolume(streamType);
            stereoRecChoose = 0;

            // This first evaluation only decides the initial speakerphone state for GroupBroadcast
            // when the system is not in normal mode. The loop recomputes nextParams before
            // applying anything.
            updateParamsForAppType(AudioDeviceManager2.this,
                                   nextParams,
                                   isUseCallMode(AudioDeviceManager2.this));
            if (appType == AppType.GroupBroadcast && audioManager.getMode() != 0) {
                if (!systemInCall) {
                    audioManager.setSpeakerphoneOn(nextParams.playDevice == 0);
                    AudioLog.error("AudioDeviceManager",
                            "setSpeakerphone stat by device: " + nextParams.playDevice);
                }
            }

            // Number of failed SCO starts in a row. At 2, the loop stops asking for SCO while a
            // device is present but SCO is off. The count resets after a successful start or when
            // the SCO device goes away.
            int scoFalloverTimes = 0;

            // ---- outer loop: repeat routing decisions ----
            routeLoop:
            while (!this.stopped) {
                AudioDeviceManager scoCheck = bluetoothController;
                // SCO is requested only in call mode, and even then not after two failed attempts
                // while an SCO device is present and SCO is off. Example: after 2 failures with
                // the headset still connected and SCO off, the route falls back to another device.
                // If SCO is turned on elsewhere, it is requested again.
                boolean shouldSwitchBt = (scoCheck == null
                        || !scoCheck.hasScoDevice()
                        || audioManager.isBluetoothScoOn()
                        || scoFalloverTimes < 2)
                        && isUseCallMode(AudioDeviceManager2.this);

                updateParamsForAppType(AudioDeviceManager2.this, nextParams, shouldSwitchBt);

                // ---- dump debug ----
                AudioLog.verbose("AudioDeviceManager",
                        "isDetectBlueToothSco:" + isUseCallMode(AudioDeviceManager2.this)
                        + " bIsUsingSco:" + audioManager.isBluetoothScoOn());
                AudioLog.verbose("AudioDeviceManager",
                        "currParam.mictype:" + prevParams.micType
                        + ", currParam.mode:" + prevParams.mode
                        + ", currParam.stream:" + prevParams.stream);
                AudioLog.verbose("AudioDeviceManager",
                        "currParam.recDevice:" + prevParams.recDevice
                        + ", currParam.playDevice:" + prevParams.playDevice
                        + ", currParam.playChannelConfig:" + prevParams.playChannelConfig);
                AudioLog.verbose("AudioDeviceManager",
                        "nextParam.mictype:" + nextParams.micType
                        + ", nextParam.mode:" + nextParams.mode
                        + ", nextParam.stream:" + nextParams.stream);
                AudioLog.verbose("AudioDeviceManager",
                        "nextParam.recDevice:" + nextParams.recDevice
                        + ", nextParam.playDevice:" + nextParams.playDevice
                        + ", nextParam.playChannelConfig:" + nextParams.playChannelConfig);

                // ---- speaker toggle check ----
                if (audioManager.getMode() != 0 && !systemInCall) {
                    // Outside normal mode and outside a system call, the speaker is only switched
                    // on when device 0 is wanted; it is never switched off here.
                    if (nextParams.playDevice == 0
                            && !audioManager.isSpeakerphoneOn()) {
                        audioManager.setSpeakerphoneOn(nextParams.playDevice == 0);
                    }
                    AudioLog.verbose("AudioDeviceManager",
                            "setSpeakerphoneOn by device: " + nextParams.playDevice);
                }

                // During a system call nothing is forced or applied; the round only sleeps and
                // updates the monitoring values.
                if (!systemInCall) {
                    // force speaker if BT device but SCO not working
                    if (bluetoothController != null
                            && bluetoothController.hasScoDevice()
                            && !audioManager.isBluetoothScoOn()
                            && (useCallMode || systemInCallMode)
                            && !audioManager.isSpeakerphoneOn()) {
                        // Reached when an SCO device exists but SCO is off, the app is in call
                        // mode or system in-call mode, and the speaker is off. The speaker is then
                        // turned on.
                        AudioLog.error("AudioDeviceManager",
                                "setSpeakerphoneOn on when bluetooth connect but sco not work");
                        audioManager.setSpeakerphoneOn(true);
                    }

                    // A missing SCO device clears the failure count, so a reconnected headset gets
                    // two fresh attempts.
                    if (bluetoothController != null && !bluetoothController.hasScoDevice()) {
                        scoFalloverTimes = 0;
                    }

                    // GroupInteractive / GroupBroadcast: leaving a headset or bluetooth device
                    if (appType == AppType.GroupInteractive || appType == AppType.GroupBroadcast) {
                        // Moving from a headset, A2DP or SCO device to earpiece or speaker turns
                        // the speaker on and recomputes the route without SCO. For
                        // GroupInteractive the recompute then gives 0/0, because its route method
                        // checks the speaker first.
                        boolean prevWasExternal = (prevParams.playDevice == 3
                                     || prevParams.playDevice == 2
                                     || prevParams.playDevice == 5
                                     || prevParams.playDevice == 4);
                        boolean nextIsBuiltIn = (nextParams.playDevice == 1
                                     || nextParams.playDevice == 0);
                        if (prevWasExternal && nextIsBuiltIn) {
                            audioManager.setSpeakerphoneOn(true);
                            updateParamsForAppType(AudioDeviceManager2.this, nextParams, false);
                            AudioLog.error("AudioDeviceManager",
                                    "setSpeakerphoneOn on " + describePlayDevice()
                                    + "\n" + describeRecordDevice()
                                    + "\nmode:" + audioManager.getMode());
                        }
                    }

                    // ---- params changed → apply ----
                    if (hasPlayParamsChanged(prevParams, nextParams)
                            || hasRecordParamsChanged(prevParams, nextParams)
                            || audioManager.getMode() != nextParams.mode) {

                        // A route is applied only when play or record params or the system mode
                        // differ. SCO targets go through the SCO start below. Other targets first
                        // close SCO if the previous route used it, and are then applied directly.
                        AudioDeviceManager controller = bluetoothController;
                        if (controller != null
                                && (nextParams.recDevice == 4 || nextParams.playDevice == 4)) {
                            boolean bIsUsingSco = audioManager.isBluetoothScoOn();

                            // name of the connected bluetooth headset
                            AudioDeviceManager nameSource = bluetoothController;
                            String devName = "";
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // From API 23 the name comes from the first SCO output device.
                                // Older releases take the last connected device of the headset
                                // profile, and an exception there marks profile access denied so
                                // later rounds skip the lookup.
                                for (AudioDeviceInfo info : nameSource.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                                    if (info.getType() == 7) {   // TYPE_BLUETOOTH_SCO
                                        devName = info.getProductName().toString();
                                        if (devName == null) {
                                            devName = "";
                                        }
                                        break;
                                    }
                                }
                            } else {
                                BluetoothProfile profile = nameSource.headsetProfile;
                                if (!nameSource.profileDenied && profile != null) {
                                    try {
                                        List<BluetoothDevice> connectedDevices;
                                        try {
                                            connectedDevices = profile.getConnectedDevices();
                                        } catch (Throwable t) {
                                            AudioLog.exceptionDetail("AudioDeviceManager",
                                                    "getConnectedDevices throws exception", t);
                                            connectedDevices = Collections.emptyList();
                                        }
                                        String name = null;
                                        for (BluetoothDevice device : connectedDevices) {
                                            name = device.getName();
                                        }
                                        if (name != null) {
                                            devName = name;
                                        }
                                    } catch (Exception e) {
                                        nameSource.profileDenied = true;
                                    }
                                }
                            }
                            AudioLog.error("AudioDeviceManager",
                                    "bIsUsingSco:" + audioManager.isBluetoothScoOn() + ", devname:" + devName);

                            AudioAbConfig.getInstance();
                            synchronized (AudioAbConfig.class) { }
                            // bLowFirstDiff marks a mic type change while staying on SCO. It
                            // forces a new SCO start even when SCO is already on.
                            boolean bLowFirstDiff = nextParams.recDevice == 4
                                    && prevParams.recDevice == 4
                                    && nextParams.micType != prevParams.micType;

                            boolean bDetectScoTemp = (bIsUsingSco && !bLowFirstDiff);
                            AudioLog.error("AudioDeviceManager",
                                    "isScoChange:" + bLowFirstDiff
                                    + ", nBtScoFailedTime:" + scoFalloverTimes);

                            // Nothing is applied, and prevParams stays unchanged, in three cases:
                            // two attempts have failed, SCO is already on without a mic change, or
                            // the device name is listed or contains a blacklisted keyword. The
                            // same comparison then repeats next round.
                            if (scoFalloverTimes < 2
                                    && !bDetectScoTemp
                                    && !ModelAudioProfiles.unsupportedModels.contains(devName)) {

                                boolean keywordMatched = false;
                                for (String keyword : ModelAudioProfiles.brandBlacklist) {
                                    if (devName.toLowerCase().contains(keyword.toLowerCase())) {
                                        keywordMatched = true;
                                        break;
                                    }
                                }

                                if (!keywordMatched) {
                                    AudioLog.verbose("AudioDeviceManager", "switching to bluetooth sco");
                                    // The SCO route is applied and recorded before SCO starts, so
                                    // a failure below compares the fallback route against the SCO
                                    // params.
                                    applyAudioRoute(AudioDeviceManager2.this, prevParams, nextParams);
                                    prevParams.copyFrom(nextParams);

                                    // SCO start
                                    AudioDeviceManager sco = bluetoothController;
                                    boolean scoResult;
                                    AudioManager scoManager;
                                    // scoResult is false when profile access was denied or the
                                    // headset proxy or AudioManager is missing. With scoState 1,
                                    // SCO is stopped, given 2 s and started again. Otherwise SCO
                                    // is started and given 2 s.
                                    if (sco.profileDenied) {
                                        scoResult = false;
                                    } else if (sco.headsetProfile == null || (scoManager = sco.audioManager) == null) {
                                        AudioLog.error("AudioDeviceManager", "sco proxy is null or mAM is null");
                                        scoResult = false;
                                    } else if (sco.scoState == 1) {
                                        AudioLog.verbose("AudioDeviceManager",
                                                "sco already connected, shutdown and reconnect");
                                        try {
                                            scoManager.stopBluetoothSco();
                                        } catch (Exception e) {
                                            AudioLog.error("AudioDeviceManager",
                                                    "stopBluetoothSco caught an unexcepted error");
                                        }
                                        try {
                                            Thread.sleep(2000L);
                                        } catch (InterruptedException ignored) {}
                                        if (sco.stopped) {
                                            scoResult = false;
                                        } else {
                                            try {
                                                scoManager.startBluetoothSco();
                                            } catch (Exception e) {
                                                AudioLog.error("AudioDeviceManager",
                                                        "stopBluetoothSco caught an unexcepted error");
                                            }
                                            AudioLog.verbose("AudioDeviceManager", "startBluetoothSco");
                                            // The 2 s wait after restarting is skipped when the
                                            // controller already reports SCO on.
                                            if (!sco.bluetoothScoOn) {
                                                try {
                                                    Thread.sleep(2000L);
                                                } catch (InterruptedException ignored) {}
                                            }
                                            if (sco.stopped) {
                                                scoResult = false;
                                            } else if (sco.scoState == 1) {
                                                AudioLog.verbose("AudioDeviceManager", "sco started");
                                                scoManager.setBluetoothScoOn(true);
                                                scoResult = true;
                                            } else if (sco.scoState != 2 || sco.bluetoothScoOn) {
                                                AudioLog.error("AudioDeviceManager", "start sco failed");
                                                scoResult = false;
                                            } else {
                                                try {
                                                    Thread.sleep(4000L);
                                                } catch (InterruptedException e) {
                                                    AudioLog.error("AudioDeviceManager",
                                                            "mBluetoothScoLastState equal AudioManager.SCO_AUDIO_STATE_CONNECTED");
                                                }
                                                if (sco.scoState == 1) {
                                                    scoManager.setBluetoothScoOn(true);
                                                    scoResult = true;
                                                } else {
                                                    scoResult = false;
                                                }
                                            }
                                        }
                                    } else {
                                        try {
                                            scoManager.startBluetoothSco();
                                        } catch (Exception e) {
                                            AudioLog.error("AudioDeviceManager",
                                                    "stopBluetoothSco caught an unexcepted error");
                                        }
                                        AudioLog.verbose("AudioDeviceManager", "startBluetoothSco");
                                        try {
                                            Thread.sleep(2000L);
                                        } catch (InterruptedException ignored) {}
                                        if (sco.stopped) {
                                            scoResult = false;
                                        } else if (sco.scoState == 1) {
                                            AudioLog.verbose("AudioDeviceManager", "sco started");
                                            scoManager.setBluetoothScoOn(true);
                                            scoResult = true;
                                        } else if (sco.scoState != 2 || sco.bluetoothScoOn) {
                                            AudioLog.error("AudioDeviceManager", "start sco failed");
                                            scoResult = false;
                                        } else {
                                            try {
                                                Thread.sleep(4000L);
                                            } catch (InterruptedException e) {
                                                AudioLog.error("AudioDeviceManager",
                                                        "mBluetoothScoLastState equal AudioManager.SCO_AUDIO_STATE_CONNECTED1");
                                            }
                                            if (sco.scoState == 1) {
                                                scoManager.setBluetoothScoOn(true);
                                                scoResult = true;
                                            } else {
                                                scoResult = false;
                                            }
                                        }
                                    }

                                    // A stop request during the SCO waits ends the loop at once,
                                    // skipping the fallback.
                                    if (this.stopped) {
                                        break routeLoop;      // stop requested
                                    }
                                    // On failure, SCO is disconnected, the count rises, and the
                                    // route is recomputed without SCO and applied, so audio
                                    // continues on another device this round.
                                    if (!scoResult) {
                                        bluetoothController.disconnectSco();
                                        scoFalloverTimes++;
                                        AudioLog.error("AudioDeviceManager",
                                                "Switch to bluetooth sco failed, tried "
                                                + scoFalloverTimes + "/2");
                                        updateParamsForAppType(AudioDeviceManager2.this, nextParams, false);
                                        applyAudioRoute(AudioDeviceManager2.this, prevParams, nextParams);
                                        prevParams.copyFrom(nextParams);
                                    } else {
                                        scoFalloverTimes = 0;   // success reset
                                    }
                                }
                            }
                        } else {
                            // close SCO if it was on but is no longer selected
                            if (controller != null
                                    && (prevParams.recDevice == 4 || prevParams.playDevice == 4)) {
                                // SCO is disconnected when the applied route used device 4 and the
                                // new route does not.
                                controller.disconnectSco();
                            }

                            applyAudioRoute(AudioDeviceManager2.this, prevParams, nextParams);
                            prevParams.copyFrom(nextParams);
                        }

                        String routeInfo = describePlayDevice() + "\n"
                                + describeRecordDevice() + "\nmode:" + audioManager.getMode();
                        AudioLog.error("AudioDeviceManager", routeInfo);
                    }
                }

                // ---- sleep until next evaluation ----
                this.sleeping = true;
                // A 2 s pause between rounds. changeSpeakerType2 or stopRouteThread interrupts it
                // so the next step starts early.
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException ignored) {}
                // Clears sleeping and any interrupt that arrived after the sleep ended, under the
                // lock that changeSpeakerType2 takes, so the SCO waits in the next round are not
                // cut short.
                synchronized (this) {
                    this.sleeping = false;
                    Thread.interrupted();
                }

                // ---- monitor & telemetry dump ----
                AudioLog.verbose("AudioDeviceManager",
                        "playCnt:" + getActivePlayCount()
                        + ", recCnt:" + getActiveRecordCount()
                        + ", systemcall:" + systemInCall);
                AudioLog.verbose("AudioDeviceManager",
                        describePlayDevice() + "\n" + describeRecordDevice()
                        + "\nmode:" + audioManager.getMode());
                AudioLog.verbose("AudioDeviceManager",
                        "STREAM:" + streamType + ", volume:" + audioManager.getStreamVolume(streamType));
                AudioLog.verbose("AudioDeviceManager",
                        "mIsUseCallMode: " + useCallMode
                        + " mIsCurSysInCallMode: " + systemInCallMode
                        + " isSpeakerphoneOn: " + audioManager.isSpeakerphoneOn());

                // GroupInteractive volume tracking
                if (appType == AppType.GroupInteractive) {
                    // In GroupInteractive on the voice-call stream, a volume above 1 is
                    // remembered. When the volume later drops to 1 or less after a remembered
                    // value above 1, it is set to the maximum or to 0, depending on maxVol /
                    // valueX compared with maxVol. savedStreamVolume then takes the resulting
                    // volume.
                    if (streamType == 0) {      // STREAM_VOICE_CALL
                        int curStreamVol = audioManager.getStreamVolume(streamType);
                        if (curStreamVol > 1) {
                            savedStreamVolume = curStreamVol;
                        } else if (savedStreamVolume > 1) {
                            AudioManager manager = audioManager;
                            int maxVol = manager.getStreamMaxVolume(streamType);
                            if (maxVol / SdkConfig.getInstance().valueX > maxVol) {
                                manager.setStreamVolume(streamType, maxVol, 0);
                            } else {
                                manager.setStreamVolume(streamType, 0, 0);
                            }
                            savedStreamVolume = manager.getStreamVolume(streamType);
                        }
                    }
                }

                // volume change notification
                int nowVol = audioManager.getStreamVolume(streamType);
                // Any volume change on the watched stream is forwarded to AudioParams together
                // with the stream maximum.
                if (nowVol != lastStreamVol) {
                    AudioParams.inst().changeSystemVol(nowVol, audioManager.getStreamMaxVolume(streamType));
                    lastStreamVol = nowVol;
                }

                // system mode differs from the applied one
                if (audioManager.getMode() != prevParams.mode) {
                    // A system mode that differs from the applied mode is recorded in
                    // recordStatMap, with the play and record counts, for the next stats report.
                    AudioLog.verbose("AudioDeviceManager",
                            "sys mode:" + audioManager.getMode()
                            + ", cur mode:" + prevParams.mode);
                    recordStatMap.put("sysAudioMode", String.valueOf(audioManager.getMode()));
                    recordStatMap.put("appPlayNumModeChan", String.valueOf(getActivePlayCount()));
                    recordStatMap.put("appRecNumModeChan", String.valueOf(getActiveRecordCount()));
                    recordStatMap.put("sysCallModeChan", systemInCall ? "true" : "false");
                }

                // stats collection every 11 rounds
                if (statCounter > 10) {
                    // Runs on a round where the counter exceeds 10, which is every 11 rounds, or
                    // roughly every 22 s with the 2 s sleep. Exceptions are logged, and the
                    // counter still resets.
                    try {
                        if (playerLooping) {
                            pendingStatMap.put("sysVol", String.valueOf(audioManager.getStreamVolume(streamType)));
                            pendingStatMap.put("sysMaxVol", String.valueOf(audioManager.getStreamMaxVolume(streamType)));
                        }
                        if (recorderLooping && audioManager != null) {
                            pendingStatMap.put("recMode", String.valueOf(audioManager.getMode()));
                        }
                        if (bluetoothController != null && bluetoothController.hasScoDevice()) {
                            String a2dp = audioManager.isBluetoothA2dpOn() ? "true" : "false";
                            String sco  = audioManager.isBluetoothScoOn()  ? "true" : "false";
                            pendingStatMap.put("blueA2dpOn", a2dp);
                            pendingStatMap.put("blueScoOn", sco);
                        }
                        pendingStatMap.put("appPlayCnt", String.valueOf(getActivePlayCount()));
                        pendingStatMap.put("appRecCnt", String.valueOf(getActiveRecordCount()));
                        pendingStatMap.put("isAppRecSilence", isAppSilencedRecording() ? "true" : "false");
                        pendingStatMap.put("isSysMicMute", audioManager.isMicrophoneMute() ? "true" : "false");
                    } catch (Exception e) {
                        AudioLog.exception("AudioDeviceManager", "updateAudioStatMap failed", e);
                    }
                    statCounter = 0;
                }
                ++statCounter;

                // ---- recorder restart check ----
                if (recRestartState != 0) {
                    // A restart needs recRestartState to be set. It is not cleared here, so the
                    // check repeats each round until notifyRecorderStatus clears it.
                    AudioLog.verbose("AudioDeviceManager",
                            "checkReStartCapIfNeed need restart totalAppRecNum:" + getActiveRecordCount());
                    AudioLog.verbose("AudioDeviceManager",
                            "mRecErrorStat: " + recErrorState);

                    boolean restart;
                    // No restart happens during a system call. For state 3, one other active
                    // recorder is tolerated and more than 1 blocks; for other states, any active
                    // recorder blocks. Each restart counts toward the limit of 2 in
                    // notifyRecorderStatus.
                    if (systemInCall) {
                        restart = false;
                    } else if (recRestartState == 3 && getActiveRecordCount() > 1) {
                        restart = false;
                    } else if (recRestartState != 3  && getActiveRecordCount() > 0) {
                        restart = false;
                    } else {
                        restart = true;
                    }

                    if (restart) {
                        recRestartCount++;
                        if (mediaEngine != null) {
                            mediaEngine.doRecordDeviceRestart();
                        }
                        AudioLog.error("AudioDeviceManager", "checkReStartCapIfNeed rec");
                    } else {
                        AudioLog.error("AudioDeviceManager", "now do not restart");
                    }
                }
            }

            // ---- exit cleanup ----
            if (bluetoothController != null) {
                // On exit, SCO is disconnected if scoState is 1 or SCO is on. The controller's
                // receiver is unregistered unless profile access was denied, and the controller is
                // marked stopped and its reference dropped. Exceptions are logged and cleanup
                // continues.
                try {
                    if (bluetoothController.scoState == 1 || audioManager.isBluetoothScoOn()) {
                        bluetoothController.disconnectSco();
                    }
                    AudioDeviceManager controller = bluetoothController;
                    if (!controller.profileDenied) {
                        AudioLog.verbose("AudioDeviceManager", "Unregister bluetooth receiver");
                        if (!controller.profileDenied) {
                            Context receiverContext = controller.context;
                            if (receiverContext != null) {
                                receiverContext.unregisterReceiver(controller.scoReceiver);
                            }
                        }
                    }
                    controller.stopped = true;
                } catch (Exception e) {
                    AudioLog.exceptionDetail("AudioDeviceManager", "bluetooth control exception", e);
                }
                bluetoothController = null;
            }

            // The speaker is turned off and the call-mode flags are cleared, so the next
            // RouteThread starts from the normal state.
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
            }
            useCallMode = false;
            systemInCallMode = false;
            this.stopped = true;
        }
    }
}
