/*
 * Keeps one shared table of integer audio-engine settings, the params array, and passes batches of
 * changed entries to native code. Every setter follows the same steps: write a slot, record its
 * index with markParamsChanged, then call notifyAudioParamsChanged, which runs the native
 * setAudioParams and clears the change count. init has to run before inst. loadParams fills the
 * table from the LorlaTorData key-value store, and storeAudioParams writes results back to it,
 * averaging the stored echo-delay value over many saves. The static setIntParamToJava and
 * getIntParamFromJava answer numeric request codes, using the jitter and buffer statistics this
 * class collects and the state of AudioDeviceManager2.
 */
package com.lorlator.mobile.audio.cap;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

import com.lorlator.mobile.audio.LorlaTorData;
import com.lorlator.mobile.audio.LorlaTorDataVolInfo;
import com.lorlator.mobile.util.CPUFeatures;
import com.lorlator.mobile.util.SdkEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import sg.cymeza.voicechat.AudioAbConfig;
import sg.cymeza.voicechat.AudioDeviceManager2;
import sg.cymeza.voicechat.AudioLog;
import sg.cymeza.voicechat.DeviceWhitelist;
import sg.cymeza.voicechat.ModelAudioProfiles;
import sg.cymeza.voicechat.NetUtils;
import sg.cymeza.voicechat.SdkConfig;

public class AudioParams {
	public static final int localOpusVersion = 0x00;
	/**
	 * Device model string, read once; it is the lookup key for MODELS_AECM_LOUDSPEAKER, the preset
	 * map and ModelAudioProfiles.resetPlaybackModels.
	 */
	public static final String mBuildModel = android.os.Build.MODEL;
	/**
	 * Static integer-to-integer map, filled by initParamsMap on every construction; because put
	 * overwrites, repeated init calls leave the same contents.
	 */
	public static final HashMap<Integer, Integer> mMap = new HashMap<Integer, Integer>();

	private static final int SDK_DATA_VERSION_20140226 = 100;
	private static final int SDK_DATA_VERSION_20141026 = 110;

	private static final HashMap<String, OpenslPresetParams> mPresetOpenslParamsMap = new HashMap<String, OpenslPresetParams>();

	/**
	 * Number of valid entries at the front of changedParamIndices; resetParamsFlag sets it to 0
	 * and each markParamsChanged adds one.
	 */
	private int changedParamNum;
	private boolean useOpenslPlay;
	private boolean useOpenslRecord;
	/**
	 * Averaged AEC delay kept in storage, read by loadDelay and updated by saveDelay; it is -1
	 * when nothing is stored or the stored text does not parse.
	 */
	private int i_stored_sys_delay;
	/**
	 * Counterpart of i_stored_sys_delay for the OpenSL path, read by loadOpenslDelay and updated
	 * by saveOpenslDelay.
	 */
	private int i_stored_opensl_sys_delay;
	private String str_stored_sys_delay;
	private String str_stored_opensl_sys_delay;
	private String str_stored_opt_channel;
	private String str_stored_near_single_en_db;

	/**
	 * Models whose loudspeaker AEC type calculateAecMode forces to AECM, whatever the CPU check
	 * decided.
	 */
	private static final HashSet<String> MODELS_AECM_LOUDSPEAKER = new HashSet<String>();
	static {
		MODELS_AECM_LOUDSPEAKER.add("Nexus 4");
	}

	/**
	 * Bit masks over the AUDIO_DEVICE_COMMAND slot: play-unit commands use the low nibble
	 * (FLUSH_PLAYERS, RESET_OPENSL_PLAY) and capture-unit commands use the next nibble
	 * (RESET_AEC_FAR_QUEUE).
	 */
	public static final int AUDIO_DEVICE_COMMNAD_MASK_AUDIOPLAYUNIT = 0x0000000f;
	public static final int AUDIO_DEVICE_COMMNAD_MASK_AUDIOCAPUTREUNIT = 0x000000f0;

	public static final int AUDIO_DEVICE_COMMAND_FLUSH_PLAYERS = 0x00000001;
	public static final int AUDIO_DEVICE_COMMAND_RESET_OPENSL_PLAY = 0x00000002;

	public static final int AUDIO_DEVICE_COMMAND_RESET_AEC_FAR_QUEUE = 0x00000010;
	/**
	 * Indices 22 and 23 are real slots of params, with defaults of 8 blocks in the initializer and
	 * in the DEFAULT_ constants.
	 */
	public static final int ADM_PLAY_BLOCK_NUM = 22;
	public static final int ADM_RECORD_BLOCK_NUM = 23;
	public static final int AEC_SUPPRESS_FURTHER = 24;
	public static final int DEFAULT_ADM_PLAY_BLOCK_NUM = 8;
	public static final int DEFAULT_ADM_RECORD_BLOCK_NUM = 8;

	/**
	 * These codes (155, 156 and the 153/154 low-delay pair) lie past the end of params; they are
	 * only case labels in setParamsFromIndex, which applies the value when Build.HARDWARE contains
	 * "qcom" or "mt".
	 */
	private static final int ADM_PLAY_BLOCK_NUM_QCOM = 155;
	private static final int ADM_PLAY_BLOCK_NUM_MTK = 156;

	private static final int AUDIOTRACK_LOWDELAY_IN_MS_QCOM = 153;
	private static final int AUDIOTRACK_LOWDELAY_IN_MS_MTK = 154;
	/**
	 * Upper bound for an accepted AudioTrack low delay; every check uses the range 1..100
	 * inclusive.
	 */
	public static final int MAX_VALUE_OF_AUDIOTRACK_LOWDELAY_IN_MS = 100;
	/**
	 * Set to true by a forced (generic-index) low-delay update; while it is true, the
	 * hardware-specific low-delay codes are ignored.
	 */
	private boolean mLowDelayIsModelRelated;
	/**
	 * Same priority flag for the play block count: a forced update blocks later updates through
	 * the hardware-specific codes.
	 */
	private boolean mPlayBlockIsModelRelated;

	// far end gain
	public static final int FAR_VOLUME_GAIN = 6;
	// AECM type
	public static final int AECTYPE_WEBRTC_AECM = 0;
	public static final int AECTYPE_WEBRTC_AEC = 1;

	// speaker type
	public static final int EARPHONE = 0;
	public static final int LOUDSPEAKER = 1;
	// audio out route
	public static final int OUTROUTE_INNERSPEAKER = 0;
	public static final int OUTROUTE_OUTERSPEAKER = 1;
	public static final int OUTROUTE_BLUETOOTHSCO = 2;
	public static final int OUTROUTE_WIREDHEADSET = 3;
	public static final int OUTROUTE_BLUETOOTHA2DP = 4;
	public static final int EXTRA_VOL_MAX_VALUE = 4;
	public static final int EXTRA_VOL_MIN_VALUE = 0;

	/**
	 * Length of changedParamIndices and the upper bound checked by getParamsFromIndex.
	 */
	public static final int NUM_OF_PARAMS = 74;

	public static final int COMFORT_NOISE_DB = 9;
	/**
	 * Column indices into one row of modeConfig: column 0 holds the NS mode, column 1 the VAD mode
	 * and column 2 the NLP mode.
	 */
	private static final int VAD = 1;
	private static final int NS = 0;
	private static final int NLP = 2;
	/**
	 * Slot 1 holds the AEC system delay; the delay code compares it with 50 and subtracts the
	 * AudioTrack low delay from it.
	 */
	public static final int SYS_DELAY = 1;
	/**
	 * Threshold compared with NetUtils.readMaxCpuFreq for single-core devices; a lower maximum
	 * frequency marks the device as low-CPU.
	 */
	private static final int MAX_CPU_FREQ_LIMIT = 900000;// 900M
	/**
	 * Headset states run from -1 to 2; setHeadsetStatus drops any value outside that range.
	 */
	public static final int HEADSETSTATUS_UNPREPARED = -1;
	public static final int HEADSETSTATUS_NO_HEADSET = 0;
	public static final int HEADSETSTATUS_WITHOUT_MIC = 1;
	public static final int HEADSETSTATUS_WITH_MIC = 2;
	/**
	 * Sentinel stored in the near-single energy slot when nothing valid was loaded; it also acts
	 * as that slot's default in the initializer.
	 */
	private static final int INVALID_EN_DB_VALUE = 100;

	/**
	 * Private slot indices into params; each constant must match the position of its default in
	 * the params initializer.
	 */
	private final int OPENSL_SYS_DELAY = 2;

	private final int ERR_CODE = 3;
	private final int VOLUMN_INFO_ARRAY_LEN = 4;
	private final int AGC_MIC_LEVEL_EARPIECE = 5;
	private final int SPEECH_AMP_EARPIECE = 7;
	private final int SPEECH_AMP_LOUDER = 8;
	private final int NEAR_MIC_IN_BOOST = 10;
	private final int SPEAKER_TYPE = 11;
	private final int AUDIO_OUT_ROUTE = 12;
	private final int SYSTEM_VOL = 13;
	private final int EXTRA_VOL = 14;
	private final int EXTRA_VOL_MAX = 15;
	private final int AGC_MODEL_STRESS = 16;
	private final int NS_MODEL_STRESS = 17;
	private final int FAR_SPEAKER_OUT_BOOST = 18;
	private final int COMBINED_VOL = 19;
	public static final int AUDIOTRACK_LOWDELAY_IN_MS = 20;
	private final int DELAY_FAR_DATA_FOR_AEC = 21;
	private final int HEADSET_NEAR_MIC_IN_BOOST = 25;
	private final int HEADSET_FAR_SPEAKER_OUT_BOOST = 26;
	private final int HEADSET_STATUS = 27;
	private final int PLAY_PARAMS = 29;
	private final int AUDIO_DEVICE_COMMAND = 30;
	private final int FAR_FILTER_COMPENSATE = 31;
	private final int NEAR_FILTER_COMPENSATE = 37;
	private final int SET_OPENSL_ENABLE = 32;
	private final int SET_OPENSL_SAMPLE_RATE = 33;
	private final int SET_OPENSL_MIN_BUFFER_SIZE = 34;
	private final int SET_OPENSL_RING_BUFFER_SIZE = 35;
	private final int SET_OPENSL_AEC_DELAY = 36;
	private final int EARPHONE_VOLUME_SOFT_ADJUST = 38;
	private final int SPEAKER_VOLUME_SOFT_ADJUST = 39;
	private final int RECORD_PARAMS = 40;
	private final int NLP_STRESS_CONFIG = 41;
	private final int VAD_STRESS_CONFIG = 42;
	private final int SYSTEM_VOL_MAX = 43;
	private final int AUDIO_FUNC_SWITCH = 44;
	private final int PAUSE_AUDIO_PROCEDURE = 45;
	private final int EQUALIZER_PRESET = 46;
	private final int NS_EXTRA_SETTING = 47;
	private final int USE_AUDIO_HARDWARE_CODEC = 48;
	private final int AUDIO_CPU_HEAT_INC_CONFIG = 49;
	private final int AUDIO_CPU_HEAT_DEC_CONFIG = 50;
	private final int AUDIO_MIX_FAR_QUEUE_THRES = 55;
	private final int OPENSL_STREAM_TYPE = 56;
	private final int SET_OPENSL_READ_BLOCK = 57;
	private final int SET_OPENSL_SLEEP_TIME = 58;
	private final int AUDIO_STEREO_PARAMS = 60;
	private final int AUDIO_NORM_HISTORY_AMPL = 61; //stored audio norm result for next call
	private final int AUDIO_REC_IN_CALL_MODE = 62;
	private final int AUDIO_RECORDER_STATUS = 63;
	private final int OTHER_APP_RECORDING_STATUS = 64;
	private final int OTHER_APP_PLAYING_STATUS = 65;
	private final int BLUETOOTH_RESET_DISABLE = 66;

	private final int AUDIO_PLAYER_STATUS = 67;
	private final int AUDIO_REC_IS_ERROR = 68;
	private final int AUDIO_STEREO_OPT_CHANNEL = 69;
	private final int AUDIO_NEAR_SINGLE_EN_DB = 70;
	private final int AUDIO_IS_STEREO_REC_CHOOSE = 71;
	private final int AUDIO_STEREO_DIFF_EN_DB = 72;

	private static final String TAG = "yy-audio";
	private int nlpMode;
	private int vadMode;
	private int nsMode;

	private int AEC_MODE;

	private Context mContext;
	/**
	 * Set by init and replaced by every later init call; inst returns null until the first init.
	 */
	private static AudioParams instance = null;
	/**
	 * Default value of each slot, in index order, so adding a slot means adding its default at the
	 * matching position. An all-ones value (-1) marks a slot as not yet set; changeAudioOutRoute
	 * and loadAecMode test the speaker type against -1 for this reason.
	 */
	private int params[] = { 0x01, -1, -1, 0x00, 0x00, 0x7f, // 0..5
			0x40, // 6, farVolumeGain
			0x00, // 7, speechAmpEarpiece
			0x00, // 8, speechAmpLouder
			0xffffffbe, // 9, comfortNoiseLevel
			0x100, // 10, nearMicInBoost
			0xffffffff, // 11, speakerType
			0xffffffff, // 12, audioOutRoute
			0xffffffff, // 13, systemVol
			0x0, // 14, extraVol
			0x4, // 15, extraVolMax
			0xffffffff, // 16, agcModelStress
			0x2222, // 17, nsModelStress
			0x100, // 18, farSpeakerOutBoost
			0xffffffff, // 19, combinedVol
			0x0, // 20, audioTrackLowDelayInMs
			0x0, // 21, delayFarDataForAec
			8, // 22, admPlayBlockNum
			8, // 23, admRecordBlockNum
			0, 0, 0, // 24..26
			0xffffffff, // 27, headsetStatus
			16000, // 28
			109636, // 29, playParams
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, // 30..39
			109636, // 40, recordParams
			4385, // 41
			8738, // 42
			0xffffffff, // 43, systemVolMax
			1, // 44
			0, 0, // 45, 46
			1638403, // 47
			0, 0, // 48, 49
			10, // 50
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, // 51..60
			-1, // 61, audioNormHistoryAmpl
			0, 0, 0, 0, 0, 0, 0, // 62..68
			-1, // 69, optChannel
			INVALID_EN_DB_VALUE, // 70, nearSingleEnDb
			0, // 71, isStereoRecChoose
			-1, // 72, stereoDiffEnDb
	};

	/**
	 * Storage keys for the three consecutive slots starting at AGC_MODEL_STRESS (16, 17, 18);
	 * loadDefault and saveDefault pair key k with slot 16+k, so the order must match.
	 */
	private String[] defaultParamKeys = { "stored_agc_model_stress",
			"stored_ns_model_stress", "stored_far_speaker_out_boost" };

	/**
	 * Created by loadRatio with length 2*SdkConfig valueY; saveRatio skips saving it while it is
	 * still null.
	 */
	private int mVolumnInfoArray[];
	/**
	 * Indices marked since the last reset; entries are not checked for duplicates, and more than
	 * NUM_OF_PARAMS marks without a reset would run past the end of the array.
	 */
	private int[] changedParamIndices = new int[NUM_OF_PARAMS];
	private LorlaTorDataVolInfo mVolumnInfo = new LorlaTorDataVolInfo();
	/**
	 * AEC delay before the low-delay subtraction; -1 until loadDelay or a server delay sets it,
	 * and clearLowDelaySetting restores SYS_DELAY from it.
	 */
	private int normalizedInitAecDelay = -1;

	public static AudioParams inst() {
		// Only logs when init has not run and still returns null; setIntParamToJava checks for
		// that, but getIntParamFromJava does not.
		if (instance == null) {
			AudioLog
					.error(TAG,
							"[AudioParams]inst():audio params is not inited!");
		}
		return instance;
	}

	public static void init(Context context) {
		// calculateAecMode runs only after the constructor has finished, so aecModeConfig is
		// filled before any changeSpeakerType call can read it.
		instance = new AudioParams(context);
		instance.calculateAecMode();
		AudioLog.warn(TAG, "[AudioParams]## init & load ##");
	}

	private AudioParams(Context context) {

		// resetParamsFlag runs first, so the change counter starts at zero before anything can
		// mark a slot.
		mContext = context;
		resetParamsFlag();
		initParamsMap();
		initPresetOpenslParamsMap();
		setOpenslParams();
	}

	private void initParamsMap() {
		mMap.put(5, 7);
		mMap.put(1, 102);
		mMap.put(6, 103);
		mMap.put(9, 104);
		mMap.put(10, 107);
		mMap.put(18, 108);
		mMap.put(21, 109);
		mMap.put(22, 110);
		mMap.put(23, 105);
		mMap.put(24, 106);
		mMap.put(25, 111);
		mMap.put(26, 113);
		mMap.put(31, 117);
		mMap.put(20, 118);
		mMap.put(37, 119);
		mMap.put(38, 13);
		mMap.put(39, 126);
		mMap.put(2, 128);
		mMap.put(41, 129);
		mMap.put(44, 130);
		mMap.put(47, 136);
		mMap.put(17, 55);

		mMap.put(AUDIOTRACK_LOWDELAY_IN_MS_QCOM, AUDIOTRACK_LOWDELAY_IN_MS_QCOM);
		mMap.put(AUDIOTRACK_LOWDELAY_IN_MS_MTK, AUDIOTRACK_LOWDELAY_IN_MS_MTK);

		mMap.put(ADM_PLAY_BLOCK_NUM_QCOM, ADM_PLAY_BLOCK_NUM_QCOM);
		mMap.put(ADM_PLAY_BLOCK_NUM_MTK, ADM_PLAY_BLOCK_NUM_MTK);
		mMap.put(163, AUDIO_STEREO_PARAMS);
	}

	private void initPresetOpenslParamsMap() {

	}

	private void setOpenslParams() {
		OpenslPresetParams params = mPresetOpenslParamsMap.get(mBuildModel);
		if (params != null) {
			AudioLog.error(TAG, "OpenslParams Preset");
			this.params[SET_OPENSL_ENABLE] = 1;
			this.params[SET_OPENSL_SAMPLE_RATE] = 0;
			this.params[SET_OPENSL_MIN_BUFFER_SIZE] = 0;
			this.params[SET_OPENSL_RING_BUFFER_SIZE] = 0;
			this.params[SET_OPENSL_AEC_DELAY] = 0;
			useOpenslPlay = true;
		}
	}

	private void notifyAudioParamsChanged() {
		// setAudioParams runs before the reset so the native call sees the full pending count;
		// swapping the two lines would send an empty batch.
		setAudioParams();
		resetParamsFlag();
	}

	private void resetParamsFlag() {
		changedParamNum = 0;
	}

	private void markParamsChanged(int index) {
		// Appends without a bounds or duplicate check; marking the same slot twice stores it
		// twice.
		changedParamIndices[changedParamNum++] = index;
	}

	/**
	 * Playback buffer counters filled by updateAudioTrackBufferStat and packed, then zeroed, by
	 * getAudioTrackStaticFromJava.
	 */
	public final class AudioTrackBufferStat {
		public int bufferLeft20; // number of buffer left less than 20 ms
		public int bufferLeft0; // number of empty buffer
	}

	/**
	 * Collects the gaps between successive timestamps into a 21-bin histogram of 10-unit bins,
	 * along with the mean, the maximum and a count of flagged faults; report packs these into one
	 * int.
	 */
	public final class JitterStat {
		public int bufferFaults;
		public long lastTimestamp;
		public int validSamples;
		public int sumDelay;
		public int maxDelay;
		public final int histogram[] = new int[21];
		public final String name;

		public JitterStat(String name) {
			// reset sets lastTimestamp to 0, so the first record after construction only stores a
			// baseline.
			reset();
			this.name = name;
		}

		public final void record(long timestamp, boolean bufferFault) {
			// A previous timestamp of 0 or less (the first sample after reset) or a timestamp that
			// goes backwards only moves the baseline; no gap, fault or histogram entry is counted.
			long prevTimestamp = lastTimestamp;
			if (prevTimestamp <= 0) {
				lastTimestamp = timestamp;
				return;
			}
			if (timestamp < prevTimestamp) {
				lastTimestamp = timestamp;
				return;
			}
			if (bufferFault)
				bufferFaults++;
			int delay = (int) (timestamp - prevTimestamp);
			// Rounds the gap to the nearest multiple of 10: a gap of 24 gives (4+1)/2 = 2, a gap
			// of 25 gives (5+1)/2 = 3, and any gap of 205 or more is clamped into bin 20.
			int bi = (delay / 5 + 1) / 2; // round to [0,20]
			if (bi >= 21)
				bi = 20;
			else if (bi < 0)
				bi = 0;
			histogram[bi]++;
			if (maxDelay < delay)
				maxDelay = delay;
			if (delay >= 0) {
				validSamples++;
				sumDelay += delay;
			}
			lastTimestamp = timestamp;
		}

		public final void reset() {
			maxDelay = 0;
			validSamples = 0;
			sumDelay = 0;
			lastTimestamp = 0;
			bufferFaults = 0;
			Arrays.fill(histogram, 0);
		}

		public final int report() {
			// The scan skips bin 0, so the typical bin is the fullest bin at 10 or above; on a tie
			// the lower bin keeps the place because only a strictly larger count replaces it.
			int bi = 0, mx = 0;

			// bin 0 is not considered as typical
			for (int i = 1; i < 21; i++) {
				if (mx < histogram[i]) {
					mx = histogram[i];
					bi = i;
				}
			}
			int typ = 0, mean = 0;
			if (validSamples != 0) {
				// typ is the share of measured gaps that fell in the typical bin, as a percentage;
				// with no samples, typ and mean both stay 0.
				typ = mx * 100 / validSamples;
				mean = sumDelay / validSamples;
			}
			int max = maxDelay, bufferFault = 999;
			if (max > 999)
				max = 999;
			// With no faults, the third field carries the mean gap (999 when the mean is over
			// 999); with faults, it carries the fault count capped at 999.
			if (bufferFaults == 0) {
				if (mean <= 999)
					bufferFault = mean;
			} else {
				if (bufferFaults > 999)
					bufferFault = 999;
				else if (bufferFaults >= 0)
					bufferFault = bufferFaults;
				else
					bufferFault = 0;
			}
			// Decimal packing bin*10^8 + typ*10^6 + field*10^3 + max. For example, bin 2, 60%, no
			// faults, mean 21 and max 48 give 260021048. Bin at most 20, typ at most 99 and both
			// fields at most 999 keep the value within int range.
			int result = 100000000 * bi + 1000000 * (typ > 99 ? 99 : typ) + 1000 * bufferFault
					+ max;
			if (bufferFaults == 0) {
				AudioLog.info(TAG, name + " Report: typical=" + bi + ", at "
						+ typ + "%, mean=" + mean + ", max=" + maxDelay
						+ ", result=" + result);
			} else {
				AudioLog.error(TAG, name + " Report: typical=" + bi + ", at "
						+ typ + "%, bufferFault=" + bufferFaults + ", max="
						+ maxDelay + ", result=" + (-result));
			}
			// A negative result tells the caller that faults occurred, so the third field is then
			// a fault count rather than a mean.
			if (bufferFaults != 0)
				return -result;
			return result;
		}
	}

	private native void disableLowVoiceSuppression();

	private native void enableLowVoiceSuppression();

	private native void setAudioParams();

	private native void getAudioParams();

	private native int fetchAecInitDelay();

	private JitterStat playJitterStat = new JitterStat("PlayJitter");
	private JitterStat recordJitterStat = new JitterStat("RecordJitter");

	private AudioTrackBufferStat audioTrackBufferStat = new AudioTrackBufferStat();
	/**
	 * Running sum changed only through setPlayRecBalance.
	 */
	private int mPlayRecBalance = 0;

	public void resetRecorderReadTime() {
		recordJitterStat.reset();
	}

	public void updateRecorderReadTime(long currTime, boolean needInfo) {
		// needInfo becomes the fault flag, so it is counted only when this call measures a gap.
		recordJitterStat.record(currTime, needInfo);
	}

	public void resetPlayerWriteTime() {
		playJitterStat.reset();
	}

	public void updatePlayerWriteTime(long currTime, boolean needInfo) {
		playJitterStat.record(currTime, needInfo);
	}

	private void loadDefault() {
		// i runs over slots 16 to 18, and i - AGC_MODEL_STRESS selects the matching key; stored
		// text that does not parse throws NumberFormatException, because this parse is not
		// guarded.
		for (int i = AGC_MODEL_STRESS; i < defaultParamKeys.length
				+ AGC_MODEL_STRESS; i++) {
			byte[] b = LorlaTorData.inst().get(defaultParamKeys[i - AGC_MODEL_STRESS]);
			if (b != null) {
				params[i] = Integer.parseInt(new String(b));
				AudioLog.warn(TAG, "[LOAD DEFAULT PARAMS]"
						+ defaultParamKeys[i - AGC_MODEL_STRESS] + " is: "
						+ params[i]);
			}
		}
	}

	private void saveDefault() {
		for (int i = AGC_MODEL_STRESS; i < defaultParamKeys.length
				+ AGC_MODEL_STRESS; i++) {
			// Each of the three slots is stored as decimal text under its key, including untouched
			// -1 defaults.
			LorlaTorData.inst().put(defaultParamKeys[i - AGC_MODEL_STRESS],
					Integer.toString(params[i]).getBytes());
			AudioLog.warn(TAG, "[SAVE DEFAULT PARAMS]"
					+ defaultParamKeys[i - AGC_MODEL_STRESS] + " is: "
					+ params[i]);
		}
	}

	public int getSystemVol() {
		return params[SYSTEM_VOL];
	}

	public int getExtraVol() {
		return params[EXTRA_VOL];
	}

	/**
	 * 获取最大额外音量值
	 */
	public int getExtraVolMax() {
		return params[EXTRA_VOL_MAX];
	}

	public int getAudioOutRoute() {
		return params[AUDIO_OUT_ROUTE];
	}

	public synchronized void resetExtraVol() {
		// Resets pending marks first, so only the extra-volume change is sent; when the extra
		// volume is already 0, nothing is sent.
		resetParamsFlag();
		if (params[EXTRA_VOL] != 0) {
			params[EXTRA_VOL] = 0;
			markParamsChanged(EXTRA_VOL);
			notifyAudioParamsChanged();
		}
	}

	/*
	 * adjusts the system volume, or the extra volume once the system volume
	 * is at its maximum; returns the extra volume
	 */
	public synchronized int adjustVolume(int targetVolume, int maxVol,
			boolean increase, boolean override) {
		// Reads the current system and extra volume; if maxVol differs from the stored maximum,
		// the new maximum is sent on its own, extra-volume mode is left and baseExtraVol is set to
		// 0, so the extra volume computed below starts from zero.
		resetParamsFlag();
		int currentSystemVol = params[SYSTEM_VOL];
		int currentExtraVol = params[EXTRA_VOL];
		int baseExtraVol = currentExtraVol;
		if (params[SYSTEM_VOL_MAX] != maxVol) {
			params[SYSTEM_VOL_MAX] = maxVol;
			markParamsChanged(SYSTEM_VOL_MAX);
			mIsAdjustingExtraVol = false;
			notifyAudioParamsChanged();
			baseExtraVol = 0;
		}

		int extraVol = 0;
		// In override mode, extraVol stays 0 unless extra-volume mode is active. When not in that
		// mode, an increase with target at or above maxVol only turns the mode on, and the next
		// increase then adds 1. Example: maxVol 15, extra 2 in mode, increase gives extra 3
		// (capped at getExtraVolMax).
		if (override) {
			if (increase) {
				if (mIsAdjustingExtraVol) {
					extraVol = baseExtraVol + 1;
					if (extraVol > getExtraVolMax())
						extraVol = getExtraVolMax();
				} else if (targetVolume >= maxVol) {
					mIsAdjustingExtraVol = true;
				}
			} else {
				if (mIsAdjustingExtraVol) {
					// Stepping down below 0 leaves extra-volume mode and keeps the extra volume at
					// 0, so the next decrease changes only the system volume.
					extraVol = baseExtraVol - 1;
					if (extraVol < 0) {
						mIsAdjustingExtraVol = false;
						extraVol = 0;
					}
				} else {
					if (targetVolume <= 0)
						targetVolume = 0;
				}
			}
		} else {
			// Without override, the target is clamped to 0..maxVol and the extra volume is kept at
			// its base value, which is 0 if maxVol just changed.
			if (targetVolume > maxVol) {
				targetVolume = maxVol;
			} else if (targetVolume < 0) {
				targetVolume = 0;
			}
			extraVol = baseExtraVol;
		}
		// Two batches are sent when anything changed: COMBINED_VOL first, then SYSTEM_VOL and
		// EXTRA_VOL together, so native code receives the sum before the parts. The first notify
		// clears the marks, which keeps the batches separate.
		if (currentSystemVol != targetVolume || currentExtraVol != extraVol) {
			params[COMBINED_VOL] = targetVolume + extraVol;
			markParamsChanged(COMBINED_VOL);
			notifyAudioParamsChanged();
			params[SYSTEM_VOL] = targetVolume;
			params[EXTRA_VOL] = extraVol;
			markParamsChanged(SYSTEM_VOL);
			markParamsChanged(EXTRA_VOL);
			notifyAudioParamsChanged();
		}
		return params[EXTRA_VOL];
	}

	private void calculateAecMode() {
		HashSet<Integer> NETWORK_TYPES = NetUtils.gen3Subtypes;
		// The system directory for CPU 1 existing counts as a multi-core device; any error reading
		// it counts as single-core.
		int numOfCpus = 1;
		try {
			File file = new File("/sys/devices/system/cpu/cpu1");
			if (file.exists()) {
				numOfCpus = 2;
			} else {
				numOfCpus = 1;
			}
		} catch (Exception e) {
			numOfCpus = 1;
		}
		boolean isLowCpuDevice = false;
		// Only single-core devices are checked against the frequency limit; a multi-core device is
		// never low-CPU here.
		if (numOfCpus == 1) {
			int maxFreq = NetUtils.readMaxCpuFreq();
			if (maxFreq < MAX_CPU_FREQ_LIMIT) {
				isLowCpuDevice = true;
			}
		}
		// A low-CPU device or one without VFP support gets AECM for both speaker types; every
		// other device gets AEC for both, after which the model list can still switch the
		// loudspeaker to AECM.
		if (isLowCpuDevice || !CPUFeatures.hasVfpSupport()) {
			aecModeConfig[EARPHONE] = AECTYPE_WEBRTC_AECM;
			aecModeConfig[LOUDSPEAKER] = AECTYPE_WEBRTC_AECM;
		} else {
			aecModeConfig[EARPHONE] = AECTYPE_WEBRTC_AEC;
			aecModeConfig[LOUDSPEAKER] = AECTYPE_WEBRTC_AEC;

		}
		if (MODELS_AECM_LOUDSPEAKER.contains(mBuildModel)) {
			aecModeConfig[LOUDSPEAKER] = AECTYPE_WEBRTC_AECM;
		}

	}

	private void loadComfortNoiseDB() {
		// Copies the shared config field into the comfort-noise slot on every loadParams.
		params[COMFORT_NOISE_DB] = SdkEnvironment.CONFIG.loopback;
	}


	private void loadStereoOptChannel() {
		// Each of the three keys is read independently; a missing or unparsable value keeps its
		// default (-1, INVALID_EN_DB_VALUE, -1). All three slots are then overwritten, even when
		// nothing was stored.
		int optChannel = -1;
		int nearSingleEnDb = INVALID_EN_DB_VALUE;
		int diffEnDb = -1;
		byte[] b = LorlaTorData.inst().get("audio_stereo_opt_channel");
		if (b != null) {
			str_stored_opt_channel = new String(b);
			try {
				optChannel = Integer.parseInt(str_stored_opt_channel);
			} catch (NumberFormatException e) {
				optChannel = -1;
				AudioLog.error(TAG, "fail to parse audio_stereo_opt_channel");
			}
		}
		b = LorlaTorData.inst().get("audio_near_single_en_db");
		if (b != null) {
			str_stored_near_single_en_db = new String(b);
			try {
				nearSingleEnDb = Integer.parseInt(str_stored_near_single_en_db);
			} catch (NumberFormatException e) {
				nearSingleEnDb = INVALID_EN_DB_VALUE;
				AudioLog.error(TAG, "fail to parse audio_near_single_en_db");
			}
		}
		b = LorlaTorData.inst().get("audio_stereo_diff_en_db");
		if (b != null) {
			String tmp = new String(b);
			try {
				diffEnDb = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				diffEnDb = -1;
				AudioLog.error(TAG, "fail to parse audio_stereo_diff_en_db");
			}
		}
		params[AUDIO_STEREO_OPT_CHANNEL] = optChannel;
		params[AUDIO_NEAR_SINGLE_EN_DB] = nearSingleEnDb;
		params[AUDIO_STEREO_DIFF_EN_DB] = diffEnDb;

		AudioLog.error(TAG, "loadStereoOptChannel " + optChannel
				+ ", nearSingleEnDb " + nearSingleEnDb + ", stereoDiffEnDb "
				+ diffEnDb);
	}

	private void saveStereoOptChannel() {
		// Writes the slots as decimal text whether or not they changed, so unset defaults such as
		// -1 and 100 round-trip through storage unchanged.
		int optChannel = params[AUDIO_STEREO_OPT_CHANNEL];
		int nearSingleEnDb = params[AUDIO_NEAR_SINGLE_EN_DB];
		int stereoDiffEnDb = params[AUDIO_STEREO_DIFF_EN_DB];
		LorlaTorData.inst().put("audio_stereo_opt_channel",
				Integer.toString(optChannel).getBytes());
		LorlaTorData.inst().put("audio_near_single_en_db",
				Integer.toString(nearSingleEnDb).getBytes());
		LorlaTorData.inst().put("audio_stereo_diff_en_db",
				Integer.toString(stereoDiffEnDb).getBytes());
		AudioLog.error(TAG, "saveStereoOptChannel " + optChannel
				+ ", nearSingleEnDb " + nearSingleEnDb + ", stereoDiffEnDb "
				+ stereoDiffEnDb);
	}

	/**
	 * Current AEC type for each speaker type, indexed by EARPHONE (0) and LOUDSPEAKER (1); filled
	 * by calculateAecMode and setAecModeConfig.
	 */
	private int[] aecModeConfig = { 0, 0 };
	/**
	 * Rows by speaker type, columns NS, VAD, NLP: the earphone row gives ns 2, vad 0, nlp 1, and
	 * the loudspeaker row gives ns 3, vad 3, nlp 2.
	 */
	private int[][] modeConfig = { { 2, 0, 1 }, { 3, 3, 2 } };
	/**
	 * True while volume steps change the extra volume instead of the system volume; adjustVolume
	 * sets it, and changeSystemVol and a maxVol change clear it.
	 */
	private boolean mIsAdjustingExtraVol = false;

	/*
	 * change speaker type to adjust aecMode parameter
	 *
	 * @param int type 0: earphone, 1: loudspeaker
	 *
	 * @return int aecMode
	 */
	public synchronized int changeSpeakerType(int type) {
		// type indexes both aecModeConfig and modeConfig, so only 0 or 1 is valid; other values
		// throw ArrayIndexOutOfBoundsException.
		boolean isModified = false;
		resetParamsFlag();
		int aecm = aecModeConfig[type];
		if (aecm != params[AEC_MODE]) {
			params[AEC_MODE] = aecm;
			markParamsChanged(AEC_MODE);
			// The NS, VAD and NLP modes are reloaded only when the new type is AEC; switching to
			// AECM leaves their previous values.
			if (params[AEC_MODE] == AECTYPE_WEBRTC_AEC) {
				nsMode = modeConfig[type][NS];
				vadMode = modeConfig[type][VAD];
				nlpMode = modeConfig[type][NLP];
			}
			isModified = true;
		}
		if (type != params[SPEAKER_TYPE]) {
			params[SPEAKER_TYPE] = type;
			markParamsChanged(SPEAKER_TYPE);
			isModified = true;
		}
		AudioLog.warn(TAG, "speaker type change: aecMode=" + params[AEC_MODE] + ",speakerType=" + params[SPEAKER_TYPE]);

		// Sends only when the AEC type or the speaker type really changed, then returns the active
		// AEC type either way.
		if (isModified) {
			notifyAudioParamsChanged();
		}
		return params[AEC_MODE];

	}

	public synchronized void changeAudioOutRoute(int audioOutRoute) {
		// The route change is sent on its own before changeSpeakerType, which resets the marks
		// itself and sends its own batch.
		resetParamsFlag();
		if (audioOutRoute != params[AUDIO_OUT_ROUTE]) {
			params[AUDIO_OUT_ROUTE] = audioOutRoute;
			markParamsChanged(AUDIO_OUT_ROUTE);
			notifyAudioParamsChanged();
		}
		// Re-applies the stored speaker type only when one has been set (not -1).
		if (params[SPEAKER_TYPE] != -1)
			changeSpeakerType(params[SPEAKER_TYPE]);

		// This mark comes after the last notify, so it waits in the change list until the next
		// call that sends without resetting first.
		markParamsChanged(VOLUMN_INFO_ARRAY_LEN);
	}

	public int checkAudioParamsAecDelay() {
		// Returns 1 when the native initial delay equals slot 1 and -1 otherwise.
		int currentAecDelay = fetchAecInitDelay();
		AudioLog.info(TAG, "fetchAecInitDelay = " + currentAecDelay
				+ " and params[SYS_DELAY] = " + params[SYS_DELAY]);
		return params[SYS_DELAY] == currentAecDelay ? 1 : -1;
	}

	public synchronized void loadParams() {
		if (LorlaTorData.inst() == null) {
			AudioLog.error(TAG, "LorlaTorData not initialized.");
		}
		// Every slot is marked before the loaders run, so the single notify at the end sends the
		// whole table with the loaded values. This needs changedParamIndices to be at least as
		// long as params.
		resetParamsFlag();
		for (int i = 0; i < params.length; i++)
			markParamsChanged(i);
		loadRatio();
		// loadDelay subtracts the low-delay slot as it stands now, so a low delay set before
		// loadParams changes the loaded SYS_DELAY.
		loadDelay();
		loadAdmPlayBuffer();
		loadAdmRecordBuffer();
		loadOpenslParams();
		loadOpenslDelay();
		loadCpuHeatRelic();
		loadAudioNormHistoryAmpl();
		loadStereoOptChannel();

		loadComfortNoiseDB();

		// The SdkConfig flag decides which native suppression call runs; exactly one of the two
		// runs on every load.
		if (SdkConfig.getInstance().flagZ) {
			AudioLog.warn(TAG, "[AGC] java enable LowVoiceSuppression");
			enableLowVoiceSuppression();
		} else {
			AudioLog.warn(TAG, "[AGC] java disable LowVoiceSuppression");
			disableLowVoiceSuppression();
		}

		AudioLog.warn(TAG, "[AEC]Set preset system delay value:" + params[1]
				+ "dataChanged:" + changedParamIndices);
		notifyAudioParamsChanged();
	}

	public synchronized void storeAudioParams() {
		// Marks the slots that the save steps below read, then calls the native getAudioParams; no
		// notify follows, so nothing is sent back to native code.
		resetParamsFlag();
		markParamsChanged(VOLUMN_INFO_ARRAY_LEN);
		markParamsChanged(AGC_MIC_LEVEL_EARPIECE);
		markParamsChanged(SPEECH_AMP_EARPIECE);
		markParamsChanged(SPEECH_AMP_LOUDER);
		markParamsChanged(OPENSL_STREAM_TYPE);
		getAudioParams();// JNI.

		// The delay is saved under the OpenSL keys or the normal keys according to useOpenslPlay;
		// both read the same SYS_DELAY slot.
		if (useOpenslPlay) {
			AudioLog.info(TAG, "useOpenslPlay,save delay");
			saveOpenslParams();
			saveOpenslDelay();
		} else {
			saveDelay();
		}

		saveRatio();
		saveAecMode();
		saveCpuHeatRelic();
		saveAudioNormHistoryAmpl();
		saveStereoOptChannel();

	}

	public void loadOpenslParams() {
		AudioAbConfig abConfig = AudioAbConfig.getInstance();
		// true when the ab config keeps AudioTrack, which disables opensl
		boolean enableTrackByAb = false;
		// Holds the AudioAbConfig class lock while reading the A/B config; any exception in the
		// decision picks the OpenSL path.
		synchronized (AudioAbConfig.class) {
			try {
				String model = Build.MODEL;
				String curModel = (model == null ? "unknown" : model).toLowerCase();
				// Decision order: an entry in DeviceWhitelist.SAMSUNG_MODELS for the lowercased
				// model wins. Otherwise, with audio_audiotrack_enable at 0, AudioTrack is used
				// only for whitelisted models; with any other value, it is used for every model
				// not on the blacklist.
				Boolean inNativeList = (Boolean) DeviceWhitelist.SAMSUNG_MODELS.get(curModel);
				if (inNativeList != null) {
					if (inNativeList) {
						AudioLog.error(abConfig.TAG, "curModel:" + curModel + " in native white list, isAudioTrackEnableByAb = true");
						enableTrackByAb = true;
					} else {
						AudioLog.error(abConfig.TAG, "curModel:" + curModel + " in native black list, isAudioTrackEnableByAb = false");
					}
				} else if (abConfig.getConfigInt("audio_audiotrack_enable") == 0) {
					String whitelist = abConfig.getConfig("audiotrack_whitelist");
					if (whitelist != null && abConfig.containsEntry(whitelist, curModel)) {
						AudioLog.error(abConfig.TAG, "curModel:" + curModel + " in abconfig white list, isAudioTrackEnableByAb = true");
						enableTrackByAb = true;
					}
				} else {
					String blacklist = abConfig.getConfig("audiotrack_blacklist");
					enableTrackByAb = blacklist == null || !abConfig.containsEntry(blacklist, curModel);
				}
			} catch (Exception e) {
				AudioLog.warn(abConfig.TAG, "get audio track enable ab failed!");
				enableTrackByAb = false;
			}
		}
		// Choosing AudioTrack turns OpenSL off and returns at once, leaving the other OpenSL slots
		// and BLUETOOTH_RESET_DISABLE as they were.
		if (enableTrackByAb) {
			params[SET_OPENSL_ENABLE] = 0;
			useOpenslPlay = false;
			AudioLog.warn(TAG, "opensl disable as audiotrack config by ab");
			return;
		}

		AudioAbConfig.getInstance();
		AudioAbConfig.syncWithConfigLock();
		// Bluetooth reset is disabled whenever OpenSL is chosen, and nothing in this method sets
		// it back to 0.
		params[BLUETOOTH_RESET_DISABLE] = 1;
		AudioLog.warn(TAG, "opensl enable and disable bluetooth reset");

		params[SET_OPENSL_ENABLE] = 1;
		params[SET_OPENSL_READ_BLOCK] = 0;
		params[SET_OPENSL_SLEEP_TIME] = 0;

		int openslSampleRate = getNativeSampleRate();
		params[SET_OPENSL_SAMPLE_RATE] = openslSampleRate;

		int nativeBufferSizeInFrame = getNativeMinBufSizeInFrame(openslSampleRate);
		if (nativeBufferSizeInFrame <= 0)
			nativeBufferSizeInFrame = 0;
		// channelFactor is 2 when SdkEnvironment.CONFIG.enabled is set, which doubles both buffer
		// sizes.
		int channelFactor = SdkEnvironment.CONFIG.enabled ? 2 : 1;

		// Example at 48000 Hz with 240 native frames and mono: min buffer = 2*240 = 480; the ring
		// minimum is 4*48000/100 = 1920, which beats 480, so the ring size is 1920*2 = 3840. With
		// stereo the values become 960 and 7680.
		int minPlayBufferSize = 2 * nativeBufferSizeInFrame;
		params[SET_OPENSL_MIN_BUFFER_SIZE] = minPlayBufferSize * channelFactor;
		// ring buffer holds at least 40ms of samples
		int ringBufMinimum = 4 * openslSampleRate / 100;
		params[SET_OPENSL_RING_BUFFER_SIZE] = (ringBufMinimum >= minPlayBufferSize ? ringBufMinimum : minPlayBufferSize) * 2 * channelFactor;

		useOpenslPlay = true;
		AudioLog.error(TAG, "OpenslParams init from SdkEnvironment.CONFIG: "
				+ openslSampleRate + "," + params[SET_OPENSL_MIN_BUFFER_SIZE]
				+ "," + params[SET_OPENSL_RING_BUFFER_SIZE]);

	}

	public int getNativeSampleRate() {
		int result = 44100;
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// getProperty can return null or text that is not a number; Integer.valueOf then throws,
		// and the catch falls back to 44100.
		String sampleRateStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
		Integer sampleRate = null;
		try {
			sampleRate = Integer.valueOf(sampleRateStr);
			// Only 8000, 16000, 44100 and 48000 are accepted; any other reported rate, such as
			// 96000, becomes 44100.
			switch (sampleRate) {
			case 44100:
			case 48000:
			case 8000:
			case 16000:
				result = sampleRate;
				break;
			default:
				result = 44100;
				break;
			}
		} catch (Exception e) {
			AudioLog.errorWithException(TAG, "opensl parse native sample rate failed", e);
			result = 44100;
		}
		AudioLog.debug(TAG, "getNativeSampleRate: " + result);
		return result;
	}

	 // returns the native frames per buffer, or sampleRate / 50 if it is not available
	 public int getNativeMinBufSizeInFrame(int sampleRate) {
		 // Unparsable, missing or non-positive values fall back to sampleRate/50, for example 960
		 // frames at 48000 Hz.
		 int result = 0;
		 AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		 String bufSizeStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
		 Integer bufSize = null;
		 try {
			 bufSize = Integer.valueOf(bufSizeStr);
			 result = bufSize.intValue();
		 } catch (Exception e) {
			 AudioLog.errorWithException(TAG, "opensl parse native buffer failed", e);
		 }
		 if (result <= 0)
			 result = sampleRate / 50;
		 return result;
	 }


	 public int getNativeMinBufSizeIn10ms(int sampleRate) {
		// Despite its name, _10ms is sampleRate/50 frames, which is 20 ms, and the frame count is
		// rounded up to whole 20 ms blocks. Example at 48000 Hz: 240 frames gives 1 block and a
		// result of 2; 1000 frames gives 2 blocks and 4. sampleRate must be at least 50, or the
		// division fails.
		int minBufferSizeInFrame = getNativeMinBufSizeInFrame(sampleRate);
		int _10ms = sampleRate / 50;
		int minBufferizedTimeIn20Ms = minBufferSizeInFrame / _10ms;
		int rem = minBufferSizeInFrame % _10ms;
		if (rem != 0) {
			minBufferizedTimeIn20Ms += 1;
		}
		int minBufferSize = 2 * minBufferizedTimeIn20Ms; // 2 for short
		AudioLog.debug(TAG, "getNativeMinBufferSize: " + minBufferSizeInFrame
				+ "(frames), align to 20ms: "
				+ (minBufferizedTimeIn20Ms * 20) + "(ms)");
		return minBufferSize;
	}

	public boolean isVideoShowEnabled() {
		AudioDeviceManager2.getInstance();
		return false;
	}

	public boolean isVideoShowHost() {
		// Reads videoHost from the manager; returns false when there is no manager.
		AudioDeviceManager2 audioDeviceManager = AudioDeviceManager2.getInstance();
		if (audioDeviceManager != null) {
			return audioDeviceManager.videoHost;
		}
		return false;
	}

	public void writeAudioDeviceCommand(int command) {
		// ORs the new bits into the current command slot, so commands build up: FLUSH_PLAYERS then
		// RESET_AEC_FAR_QUEUE leaves 0x11. The write goes through the default branch of
		// setParamsFromIndex, which sends it at once.
		setParamsFromIndex(AUDIO_DEVICE_COMMAND, command | params[AUDIO_DEVICE_COMMAND]);
	}

	public final class OpenslPresetParams {
	}

	/**
	 * Settings callback. Returns the applied value, or -1 for unknown parameters, and for stream
	 * type or prepare when there is no AudioDeviceManager2.
	 */
	public static int setIntParamToJava(int param, int value) {

		// Every case that finds a null AudioDeviceManager2 breaks or returns; only the playing
		// code returns value regardless of whether a manager exists.
		AudioLog.info(TAG, "setIntParamToJava(" + param + ", " + value + ")");
		AudioDeviceManager2 audioDeviceManager = AudioDeviceManager2.getInstance();

		switch (param) {
		case AudioParams.CSET_OPENSL_PLAY_STREAM_TYPE:
			if (audioDeviceManager != null) {
				// The requested stream is always recorded. The channel, stream and rate are
				// adjusted only when OpenSL play is active, and changeSpeakerType2 runs in both
				// cases.
				audioDeviceManager.requestedPlayStream = value;
				AudioLog.info("AudioDeviceManager","Using OpenSL play, change speaker type");
				AudioParams audioParams = AudioParams.inst();
				if (audioParams != null && audioParams.isUsingOpenslPlay()) {
					// Any channel value other than stereo is forced to mono.
					audioDeviceManager.playChannel = audioDeviceManager.playChannel != AudioFormat.CHANNEL_OUT_STEREO
							? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
					int streamType = audioDeviceManager.requestedPlayStream;

					// Stream types outside the four accepted values keep the manager's previous
					// playStream and are only logged.
					switch (streamType) {
					case AudioManager.STREAM_VOICE_CALL:
					case 6:
					case AudioManager.STREAM_RING:
					case AudioManager.STREAM_MUSIC:
						audioDeviceManager.playStream = streamType;
						break;
					default:
						AudioLog.error("AudioDeviceManager", "setPlayStream("
								+ streamType
								+ ") not supported, setting back to "
								+ audioDeviceManager.playStream);
					}

					// The play rate comes from the OpenSL sample-rate slot, which loadOpenslParams
					// set; values outside the four rates leave the manager's rate unchanged.
					int sampleRate = audioParams.getOpenslPlaySampleRate();
					switch (sampleRate) {
					case 44100:
					case 48000:
					case 8000:
					case 16000:
						audioDeviceManager.playSampleRate = sampleRate;
						break;
					default:
						AudioLog.error("AudioDeviceManager", "setPlaySampleRate parameter "
								+ sampleRate
								+ " not supported, setting back to : "
								+ audioDeviceManager.playSampleRate);
					}
				}
				audioDeviceManager.changeSpeakerType2();
				return audioDeviceManager.requestedPlayStream;
			}
			break;
		case AudioParams.CSET_OPENSL_PLAYING:
			AudioLog.info(TAG, "CSET Opensl Playing :" + value);
			if (audioDeviceManager != null) {
				// Looping follows value > 0, and only a positive value also signals the track
				// start.
				audioDeviceManager.setPlayerLooping(value > 0);
				if (value > 0) {
					audioDeviceManager.onAudioTrackStarted();
				}
			}
			return value;

		case AudioParams.CSET_PREPARE_FOR_PLAY:
			AudioLog.info(TAG, "CSET_PREPARE_FOR_PLAY");
			if (audioDeviceManager != null) {
				AudioLog.info("AudioDeviceManager", "prepare to open play device");
				return 0;
			}
			break;
		case AudioParams.CSET_HEAT_STAT_RELIC_HEAT_0: {
			int result = 0;
			// Stores into the live instance's heat table and returns the value, or returns 0 when
			// there is no instance. The log splits value into its high and low 16 bits, so
			// 0x00030005 logs as 3/5.
			if (instance != null) {
				instance.cpuHeatStatTable[0] = value;
				result = value;
			}
			AudioLog.info(TAG, "CSET_HEAT_STAT_RELIC: Heat 0: " + (value >>> 16 ) + "/" + (value & 65535));
			return result;
		}
		case AudioParams.CSET_HEAT_STAT_RELIC_HEAT_1: {
			int result = 0;
			if (instance != null) {
				instance.cpuHeatStatTable[1] = value;
				result = value;
			}
			AudioLog.info(TAG, "CSET_HEAT_STAT_RELIC: Heat 1: " + (value >>> 16 ) + "/" + (value & 65535));
			return result;
		}
		case AudioParams.CSET_HEAT_STAT_RELIC_HEAT_2: {
			int result = 0;
			if (instance != null) {
				instance.cpuHeatStatTable[2] = value;
				result = value;
			}
			AudioLog.info(TAG, "CSET_HEAT_STAT_RELIC: Heat 2: " + (value >>> 16 ) + "/" + (value & 65535));
			return result;
		}
		default:
			//ignore others parameters such as resample parameters
			return -1;
		}
		return -1;
	}

	public static int getIntParamFromJava(int param, int extra) {
		// Uses instance without a null check, so init must have run. Both jitter codes and the
		// track-stat code clear their counters after reading. Unknown codes return extra
		// unchanged, so the caller's default passes through.
		switch (param) {
		case CGET_PLAY_BUFFER_JITTER:
			return instance.getPlayBufferJitterFromJava();
		case CGET_RECORD_BUFFER_JITTER:
			return instance.getRecordBufferJitterFromJava();
		case CGET_AUDIO_ENABLE_TRAFFIC_SHAPER:
			return instance.getAudioEnableTrafficShaperFromJava();
		case CGET_AUDIOTRACK_LOWDELAY_IN_MS:
			return instance.params[AUDIOTRACK_LOWDELAY_IN_MS];
		case CGET_SHOULD_AUDIO_PLAY_WAIT_ORDER:
			return instance.shouldAudioPlayWaitOrder();
		case CGET_VIDEO_SHOW_ENABLED:
			return instance.isVideoShowEnabled() ? 1 : 0;
		case CGET_VIDEO_SHOW_HOST:
			return instance.isVideoShowHost() ? 1 : 0;
		case CGET_AUDIO_TRACK_STATIC:
			return instance.getAudioTrackStaticFromJava();
		// The heat codes double as read codes and return what the matching set code or
		// loadCpuHeatRelic stored.
		case CSET_HEAT_STAT_RELIC_HEAT_0:
			return instance.cpuHeatStatTable[0];
		case CSET_HEAT_STAT_RELIC_HEAT_1:
			return instance.cpuHeatStatTable[1];
		case CSET_HEAT_STAT_RELIC_HEAT_2:
			return instance.cpuHeatStatTable[2];
		default:
			return extra;
			//ignore others parameters such as resample parameters
		}
	}

	private int shouldAudioPlayWaitOrder() {
		boolean shouldWait = false;
		AudioDeviceManager2 audioDeviceManager = AudioDeviceManager2.getInstance();
		if (audioDeviceManager != null)
		{
			// Returns 1 while the manager reports step 0 as pending, and 0 when there is no
			// manager.
			shouldWait = audioDeviceManager.isStepPending(0);
		}
		return shouldWait ? 1 : 0;
	}

	public int getPlayBufferJitterFromJava() {
		// Reports, then resets, so each call covers only the timestamps recorded since the
		// previous call.
		int value = playJitterStat.report();
		playJitterStat.reset();
		return value;
	}

	public int getRecordBufferJitterFromJava() {
		int value = recordJitterStat.report();
		recordJitterStat.reset();
		return value;
	}

	public int getAudioEnableTrafficShaperFromJava() {
		// Returns 1 when the device model is listed in ModelAudioProfiles.resetPlaybackModels.
		return ModelAudioProfiles.resetPlaybackModels.contains(AudioParams.mBuildModel) ? 1 : 0;
	}

	public int getAudioTrackStaticFromJava() {
		// Each counter is capped at 65535 so its 16-bit field cannot spill into the other.
		// Example: left20 = 3 and left0 = 7 give 3*65536+7 = 196615. A full left20 field makes the
		// int negative.
		if (audioTrackBufferStat.bufferLeft0 > 65535) {
			audioTrackBufferStat.bufferLeft0 = 65535;
		}
		if (audioTrackBufferStat.bufferLeft20 > 65535) {
			audioTrackBufferStat.bufferLeft20 = 65535;
		}
		int value = (audioTrackBufferStat.bufferLeft20 << 16) + audioTrackBufferStat.bufferLeft0;
		AudioLog.info(TAG, "AudioTrackBufferStatic left0:" + audioTrackBufferStat.bufferLeft0
				+ ",left20:" + audioTrackBufferStat.bufferLeft20);
		audioTrackBufferStat.bufferLeft0 = 0;
		audioTrackBufferStat.bufferLeft20 = 0;
		return value;
	}

	public HashMap<String, String> getAudioParamsInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Errors are only logged, so the caller can get a partially filled map.
		try {
			map.put("openslSr", String.valueOf(params[SET_OPENSL_SAMPLE_RATE]));
			map.put("openslBlock", String.valueOf(params[SET_OPENSL_READ_BLOCK]));
			map.put("openslSleepTime", String.valueOf(params[SET_OPENSL_SLEEP_TIME]));
			map.put("openslMinBuf", String.valueOf(params[SET_OPENSL_MIN_BUFFER_SIZE]));
			map.put("openslCh", String.valueOf(SdkEnvironment.CONFIG.enabled ? 2 : 1));
		} catch (Exception e) {
			AudioLog.warnWithException(TAG, "getAudioParamsInfo failed", e);
		}

		return map;
	}
	public int getPlayRecBalance() {
		return mPlayRecBalance;
	}
	public int setPlayRecBalance(int delta) {
		// Adds delta to the running balance without synchronization and always returns 1.
		mPlayRecBalance += delta;
		return 1;
	}

	/**
	 * Request codes in the 1000s are read-only queries for getIntParamFromJava; codes in the 2000s
	 * are settings for setIntParamToJava, and the heat codes are accepted by both.
	 */
	private static final int CGET_PLAY_BUFFER_JITTER = 1001;
	private static final int CGET_RECORD_BUFFER_JITTER = 1002;
	private static final int CGET_AUDIO_ENABLE_TRAFFIC_SHAPER = 1003;
	private static final int CGET_AUDIOTRACK_LOWDELAY_IN_MS = 1004;
	private static final int CGET_SHOULD_AUDIO_PLAY_WAIT_ORDER = 1005;
	private static final int CGET_VIDEO_SHOW_ENABLED = 1006;
	private static final int CGET_VIDEO_SHOW_HOST = 1007;
	private static final int CGET_AUDIO_TRACK_STATIC = 1008;

	private static final int CSET_OPENSL_PLAY_STREAM_TYPE = 2001;
	private static final int CSET_OPENSL_PLAYING = 2002;
	private static final int CSET_PREPARE_FOR_PLAY = 2003;

	private static final int CSET_HEAT_STAT_RELIC_HEAT_0 = 2005;
	private static final int CSET_HEAT_STAT_RELIC_HEAT_1 = 2006;
	private static final int CSET_HEAT_STAT_RELIC_HEAT_2 = 2007;

	// stereo related start
	public synchronized int getStereoRecDiffEnDb() {
		return params[AUDIO_STEREO_DIFF_EN_DB];
	}

	public synchronized int getStereoRecChooseStatus() {
		return params[AUDIO_IS_STEREO_REC_CHOOSE];
	}

	public synchronized void setStereoRecChooseStatus(int isChoose) {
		// Does not reset pending marks first, so any marks left from earlier calls go out in the
		// same batch.
		params[AUDIO_IS_STEREO_REC_CHOOSE] = isChoose;
		markParamsChanged(AUDIO_IS_STEREO_REC_CHOOSE);
		notifyAudioParamsChanged();
	}

	// stereo related end

	public synchronized void setSystemInCallMode(boolean isCallMode) {
		boolean isPrevCallMode = false;
		// The slot stores 1 for call mode and 0 otherwise; nothing is sent when the mode is
		// unchanged.
		if (params[AUDIO_REC_IN_CALL_MODE] == 1) {
			isPrevCallMode = true;
		}
		AudioLog.info(TAG, "RGD setSystemInCallMode isCallMode: "
				+ isCallMode + " isPrevCallMode: " + isPrevCallMode);
		if (isCallMode == isPrevCallMode) {
			return;
		}
		if (isCallMode) {
			params[AUDIO_REC_IN_CALL_MODE] = 1;
		} else {
			params[AUDIO_REC_IN_CALL_MODE] = 0;
		}
		markParamsChanged(AUDIO_REC_IN_CALL_MODE);
		notifyAudioParamsChanged();
	}

	public synchronized void setAudioRecorderStatus(int status){
		// The status reaches native code only through this notify; the slot is then set back to 0
		// without sending, so getParamsFromIndex and later whole-table sends read 0.
		params[AUDIO_RECORDER_STATUS] = status;
		markParamsChanged(AUDIO_RECORDER_STATUS);
		notifyAudioParamsChanged();
		params[AUDIO_RECORDER_STATUS] = 0;
	}

	public synchronized void setHasOtherAppRecording(int hasRecorder){
		// Sends on every call, even when the value is unchanged, and keeps any marks left from
		// earlier calls.
		params[OTHER_APP_RECORDING_STATUS] = hasRecorder;
		markParamsChanged(OTHER_APP_RECORDING_STATUS);
		notifyAudioParamsChanged();
	}

	public synchronized void setHasOtherAppPlaying(int hasPlayer){
		params[OTHER_APP_PLAYING_STATUS] = hasPlayer;
		markParamsChanged(OTHER_APP_PLAYING_STATUS);
		notifyAudioParamsChanged();
	}

	public synchronized void setIsAudioRecError(int isRecError){
		params[AUDIO_REC_IS_ERROR] = isRecError;
		markParamsChanged(AUDIO_REC_IS_ERROR);
		notifyAudioParamsChanged();
	}

	public synchronized void changeSystemVol(int v, int maxVol) {
		// Leaves extra-volume mode and zeroes the extra volume, so the combined volume equals v.
		// COMBINED_VOL is always marked, so a notify happens even when nothing changed.
		mIsAdjustingExtraVol = false;
		resetParamsFlag();
		if (params[SYSTEM_VOL] != v) {
			params[SYSTEM_VOL] = v;
			markParamsChanged(SYSTEM_VOL);
		}
		if (params[EXTRA_VOL] != 0) {
			params[EXTRA_VOL] = 0;
			markParamsChanged(EXTRA_VOL);
		}
		if (params[SYSTEM_VOL_MAX] != maxVol) {
			params[SYSTEM_VOL_MAX] = maxVol;
			markParamsChanged(SYSTEM_VOL_MAX);
		}
		params[COMBINED_VOL] = params[SYSTEM_VOL] + params[EXTRA_VOL];
		markParamsChanged(COMBINED_VOL);
		notifyAudioParamsChanged();
	}

	public void setUseOpenslPlay(boolean use) {
		// These flags are written and read without synchronization, unlike the setters of params.
		useOpenslPlay = use;
	}

	public void setUseOpenslRecord(boolean useOpenslRecord) {
		this.useOpenslRecord = useOpenslRecord;
	}

	public boolean isUsingOpenslPlay() {
		return useOpenslPlay;
	}

	public boolean isUsingOpenslRecord() {
		return useOpenslRecord;
	}

	private void loadDelay() {
		// The stored value is the normalized delay, that is, SYS_DELAY plus the low delay at save
		// time; a missing or unparsable value gives -1.
		byte[] b = LorlaTorData.inst().get("stored_sys_delay");
		if (b != null) {
			str_stored_sys_delay = new String(b);
			AudioLog.warn(TAG, "[AEC]Get stored delay param:"
					+ str_stored_sys_delay);
			try {
				i_stored_sys_delay = Integer.parseInt(str_stored_sys_delay);
			} catch (NumberFormatException e) {
				i_stored_sys_delay = -1;
			}
		} else {
			i_stored_sys_delay = -1;
		}
		params[SYS_DELAY] = i_stored_sys_delay;
		AudioLog.info(TAG, "[AEC]java: normailized delay is "
				+ params[SYS_DELAY] + " with params[AUDIOTRACK_LOWDELAY_IN_MS] = "
				+ params[AUDIOTRACK_LOWDELAY_IN_MS]);
		normalizedInitAecDelay = i_stored_sys_delay;//store real sys delay value for later use
		// A positive stored delay has the current low delay (1..100) subtracted: stored 180 with
		// low delay 40 gives 140. Stored 80 with low delay 40 gives 40, which is below 50, so
		// clearLowDelaySetting restores 80 and sets the low delay to 0.
		if (normalizedInitAecDelay > 0) {
			if ( params[AUDIOTRACK_LOWDELAY_IN_MS] > 0 && params[AUDIOTRACK_LOWDELAY_IN_MS] <= MAX_VALUE_OF_AUDIOTRACK_LOWDELAY_IN_MS) {
				params[SYS_DELAY] = i_stored_sys_delay - params[AUDIOTRACK_LOWDELAY_IN_MS];
				if (params[SYS_DELAY] < 50) {
					clearLowDelaySetting(); // set AUDIOTRACK_LOWDELAY_IN_MS = 0 and restore SYS_DELAY
					AudioLog.error(TAG, "[AEC]java: with the lowdelay setting, params[SYS_DELAY] is out of range (<50ms), so set params[AUDIOTRACK_LOWDELAY_IN_MS] = 0");
				}
				AudioLog.info(TAG, "[AEC]java: real delay is "
						+ params[SYS_DELAY] + " with params[AUDIOTRACK_LOWDELAY_IN_MS] = "
						+ params[AUDIOTRACK_LOWDELAY_IN_MS]);
			}
		}
	}

	private void loadOpenslDelay() {
		byte[] b = LorlaTorData.inst().get("stored_opensl_sys_delay");
		if (b != null) {
			str_stored_opensl_sys_delay = new String(b);
			AudioLog.warn(TAG, "[OPENSL-AEC]Get stored opensl delay:"
					+ str_stored_opensl_sys_delay);
			try {
				i_stored_opensl_sys_delay = Integer.parseInt(str_stored_opensl_sys_delay);
			} catch (NumberFormatException e) {
				i_stored_opensl_sys_delay = -1;
			}
		} else {
			i_stored_opensl_sys_delay = -1;
		}
		AudioLog.warn(TAG, "[AEC]load Opensl aec-delay"
				+ i_stored_opensl_sys_delay);
		// Only a positive stored OpenSL delay overwrites slot 36; otherwise the current slot value
		// stays.
		if (i_stored_opensl_sys_delay > 0) {
			params[SET_OPENSL_AEC_DELAY] = i_stored_opensl_sys_delay;
		}
	}

	private void loadAdmPlayBuffer() {
		byte[] b = LorlaTorData.inst().get("adm_play_block_num");
		int i_playBlockNum = 0;
		if (b != null) {
			// The first stored byte is read as a signed value and accepted only in 1..49; anything
			// else keeps the current block count.
			i_playBlockNum = (int) b[0];
		}
		if (i_playBlockNum > 0 && 50 > i_playBlockNum) {
			params[ADM_PLAY_BLOCK_NUM] = i_playBlockNum;
		}
	}

	private void loadAdmRecordBuffer() {
		byte[] b = LorlaTorData.inst().get("adm_record_block_num");
		int i_recordBlockNum = 0;
		if (b != null) {
			i_recordBlockNum = (int) b[0];
		}
		if (i_recordBlockNum > 0 && 50 > i_recordBlockNum) {
			params[ADM_RECORD_BLOCK_NUM] = i_recordBlockNum;
		}
	}

	private void loadRatio() {
		// The volume-info array length, 2 * SdkConfig valueY, is also written to slot 4;
		// mVolumnInfo.loadObject receives the new array.
		int volumnInfoLength = SdkConfig.getInstance().valueY * 2;
		params[VOLUMN_INFO_ARRAY_LEN] = volumnInfoLength;
		mVolumnInfoArray = new int[volumnInfoLength];
		mVolumnInfo.loadObject(mVolumnInfoArray);

		// agc 响度 读取
		byte[] b = LorlaTorData.inst().get("stored_agc_mic_level_earpiece");
		if (b != null) {
			String str = new String(b);
			AudioLog.warn(TAG,
					"[AGC]Get stored earpiece mic level param:" + str);
			try {
				params[AGC_MIC_LEVEL_EARPIECE] = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				params[AGC_MIC_LEVEL_EARPIECE] = 0x7f;
			}
		} else {
			params[AGC_MIC_LEVEL_EARPIECE] = 0x7f;
		}

		// A missing or unparsable mic level defaults to 127, and any value under 105 is raised to
		// 105, so a stored 90 loads as 105.
		if (params[AGC_MIC_LEVEL_EARPIECE] < 105) {
			params[AGC_MIC_LEVEL_EARPIECE] = 105;
			AudioLog.warn(TAG,
					"[AGC]set earpiece mic level param as lowest: 105 (peek -9DB)");
		}

		b = LorlaTorData.inst().get("stored_speech_amp_earpiece");
		if (b != null) {
			String str = new String(b);
			AudioLog.warn(TAG, "[AGC]Get stored speechAmpEarpiece:" + str);
			try {
				params[SPEECH_AMP_EARPIECE] = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				params[SPEECH_AMP_EARPIECE] = 0;
			}
		} else {
			params[SPEECH_AMP_EARPIECE] = 0;
		}

		b = LorlaTorData.inst().get("stored_speech_amp_louder");
		if (b != null) {
			String str = new String(b);
			AudioLog.warn(TAG, "[AGC]Get stored speechAmpLouder:" + str);
			try {
				params[SPEECH_AMP_LOUDER] = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				params[SPEECH_AMP_LOUDER] = 0;
			}
		} else {
			params[SPEECH_AMP_LOUDER] = 0;
		}
	}

	/*
	 * audio procedure is resumed by default; call pauseAudioProcedure to
	 * pause it and resumeAudioProcedure to resume it again.
	 */
	public synchronized void pauseAudioProcedure() {
		// Sets the pause slot to 1 and sends it at once; resumeAudioProcedure writes 0 the same
		// way. Neither resets pending marks first.
		params[PAUSE_AUDIO_PROCEDURE] = 0x01;
		markParamsChanged(PAUSE_AUDIO_PROCEDURE);
		AudioLog.warn(TAG, "[Params]Use index: " + PAUSE_AUDIO_PROCEDURE
				+ " value :" + params[PAUSE_AUDIO_PROCEDURE]);
		notifyAudioParamsChanged();
	}

	public synchronized void resumeAudioProcedure() {
		params[PAUSE_AUDIO_PROCEDURE] = 0x00;
		markParamsChanged(PAUSE_AUDIO_PROCEDURE);
		AudioLog.warn(TAG, "[Params]Use index: " + PAUSE_AUDIO_PROCEDURE
				+ " value :" + params[PAUSE_AUDIO_PROCEDURE]);
		notifyAudioParamsChanged();
	}

	public void updateAudioTrackBufferStat(int bufferLeft) {
		// 0 counts as an empty buffer; 1..20, and also any negative value, counts as under 20.
		if (bufferLeft == 0) {
			++audioTrackBufferStat.bufferLeft0;
		} else if (bufferLeft <= 20)
		{
			++audioTrackBufferStat.bufferLeft20;
		}
	}

	public int getOpenslPlaySampleRate() {
		return params[SET_OPENSL_SAMPLE_RATE];
	}

	public synchronized int getParamsFromIndex(int index) {
		// Returns -1 outside 0..NUM_OF_PARAMS-1, the same value several slots hold when unset.
		if (index >= 0 && index < NUM_OF_PARAMS) {
			return params[index];
		}
		return -1;
	}

	public synchronized void setParamsFromIndex(int index, int value) {
		// Pending marks are cleared first, so only this call's change is sent; the notify at the
		// end always runs, even when the value was rejected and nothing was marked.
		resetParamsFlag();
		switch (index) {
		case 1:
			AudioLog.warn(TAG, "[AEC]Get delay parameter from server:" + value);
			// A server delay is used only outside OpenSL mode and when no positive delay is
			// present. Example: value 160 with low delay 30 sets SYS_DELAY to 130 and keeps 160 as
			// the normalized delay.
			if (params[SET_OPENSL_ENABLE] <= 0) { // ignore non-opensl config
				if (params[SYS_DELAY] <= 0) { //no local stored delay info
					params[SYS_DELAY] = value;
					AudioLog.info(TAG, "[AEC]Use delay value from server since no local stored info:" + params[SYS_DELAY] + " i_stored_sys_delay= " + i_stored_sys_delay);
					normalizedInitAecDelay = value;
					if (params[AUDIOTRACK_LOWDELAY_IN_MS] > 0 && params[AUDIOTRACK_LOWDELAY_IN_MS] <= MAX_VALUE_OF_AUDIOTRACK_LOWDELAY_IN_MS) {
						params[SYS_DELAY] = value - params[AUDIOTRACK_LOWDELAY_IN_MS];
						if (params[SYS_DELAY] < 50) {
							clearLowDelaySetting(); // set AUDIOTRACK_LOWDELAY_IN_MS = 0 and restore SYS_DELAY
							AudioLog.error(TAG, "[AEC]java: with the lowdelay setting, params[SYS_DELAY] is out of range (<50ms), so set params[AUDIOTRACK_LOWDELAY_IN_MS] = 0");
						}
						AudioLog.info(TAG, "[AEC]java: real delay is " + params[SYS_DELAY] + " with params[AUDIOTRACK_LOWDELAY_IN_MS] = " + params[AUDIOTRACK_LOWDELAY_IN_MS]);
					}
					markParamsChanged(SYS_DELAY);
				}
			}
			else {
				AudioLog.warn(TAG, "[AEC]Skip server congif since now is OPENSL mode");
			}
			break;
		case 6:
			AudioLog.warn(TAG, "[AGC]Get farVolumeGain parameter from server:" + value);
			// farVolumeGain from the server is accepted only in 16..192; other values are ignored.
			if (value >= 16 && value <= 192) {
				params[6] = value;
				markParamsChanged(6);
				AudioLog.warn(TAG, "[AGC]Use farVolumeGain value from server:" + params[6]);
			}
			break;
		case ADM_PLAY_BLOCK_NUM:
			updatePlayBlockNum(value, true);
			break;

		//lowdelay is model related => adjust it with higher priority
		case AUDIOTRACK_LOWDELAY_IN_MS: {
			AudioLog.info(TAG, "[AEC]Get AUDIOTRACK_LOWDELAY_IN_MS parameter from server:" + value + " while previous value is " + params[index]);
			updateAudioTrackLowDelay(value, true);
			break;
		}

		// The hardware check is a substring match on the lowercased Build.HARDWARE, so any
		// hardware name containing "mt" takes the MTK branch.
		case ADM_PLAY_BLOCK_NUM_QCOM: {
			String hard = Build.HARDWARE;
			hard = hard.toLowerCase();
			if (hard.contains("qcom")) {
				updatePlayBlockNum(value, false);
			}
			break;
		}
		case ADM_PLAY_BLOCK_NUM_MTK: {
			String hard = Build.HARDWARE;
			hard = hard.toLowerCase();
			if (hard.contains("mt")) {
				updatePlayBlockNum(value, false);
			}
			break;
		}

		case AUDIOTRACK_LOWDELAY_IN_MS_QCOM: {
			String hard = Build.HARDWARE;
			hard = hard.toLowerCase();
			if (hard.contains("qcom")) {
				updateAudioTrackLowDelay(value, false);
			}
			break;
		}
		case AUDIOTRACK_LOWDELAY_IN_MS_MTK: {
			String hard = Build.HARDWARE;
			hard = hard.toLowerCase();
			if (hard.contains("mt")) {
				updateAudioTrackLowDelay(value, false);
			}
			break;
		}
		default:
			// Any other index is written directly without a range check; an index past the array
			// end throws ArrayIndexOutOfBoundsException.
			params[index] = value;
			markParamsChanged(index);
			AudioLog.warn(TAG, "[Params]Use index: " + index + " value from server:" + params[index]);
			break;
		}
		notifyAudioParamsChanged();
	}

	private synchronized void updatePlayBlockNum(int value, boolean force) {
		// A forced update always applies and sets the flag; a non-forced one applies only while no
		// forced value is present and clears the flag. So a generic-index value set after a
		// hardware value overrides it, and later hardware values are ignored.
		if (!force && mPlayBlockIsModelRelated) {
			return;
		}
		params[ADM_PLAY_BLOCK_NUM] = value;
		markParamsChanged(ADM_PLAY_BLOCK_NUM);
		mPlayBlockIsModelRelated = force;
	}

	private synchronized void updateAudioTrackLowDelay(int value, boolean force) {
		// Same priority rule as updatePlayBlockNum, here for the low delay; the flag is updated
		// even when the value is rejected.
		if (!force && mLowDelayIsModelRelated) {
			return;
		}
		AudioLog.info(TAG,  "[AEC]Get AUDIOTRACK_LOWDELAY_IN_MS parameter from server:" + value + " while previous value is " + params[AUDIOTRACK_LOWDELAY_IN_MS]);
		//clear the LOWDELAY setting of AUDIOTRACK_LOWDELAY_IN_MS/SYS_DELAY before adjusting AUDIOTRACK_LOWDELAY_IN_MS
		if (params[AUDIOTRACK_LOWDELAY_IN_MS] > 0) {
			clearLowDelaySetting();
		}
		// Values outside 1..100 leave the low delay at 0, since the clear above has already run or
		// the low delay was already 0.
		if (value <= 0 || value > MAX_VALUE_OF_AUDIOTRACK_LOWDELAY_IN_MS) {
			AudioLog.error(TAG, "[AEC]java: AUDIOTRACK_LOWDELAY_IN_MS is out of range, reset to 0");
		}
		else {
			//adjust the AUDIOTRACK_LOWDELAY_IN_MS parameter
			params[AUDIOTRACK_LOWDELAY_IN_MS] = value;
			//update real sys delay value if normarlized AEC setting is ready.
			if (normalizedInitAecDelay > 0) {
				params[SYS_DELAY] = normalizedInitAecDelay - value;
				if (params[SYS_DELAY] < 50) {
					clearLowDelaySetting(); // set AUDIOTRACK_LOWDELAY_IN_MS = 0 and restore SYS_DELAY
					AudioLog.error(TAG, "[AEC]java: with the lowdelay setting, params[SYS_DELAY] is out of range (<50ms), so set params[AUDIOTRACK_LOWDELAY_IN_MS] = 0");
				}
				AudioLog.info(TAG, "[AEC]java: real delay is " + params[SYS_DELAY] + " with params[AUDIOTRACK_LOWDELAY_IN_MS] = " + params[AUDIOTRACK_LOWDELAY_IN_MS]);
			}
		}
		markParamsChanged(SYS_DELAY);
		mLowDelayIsModelRelated = force;
	}

	// clears the LOWDELAY setting and restores SYS_DELAY
	public void clearLowDelaySetting() {
		// With a low delay in 1..100, SYS_DELAY goes back to the normalized delay, or to -1 when
		// none is known. With an out-of-range low delay, only the low delay is zeroed. Nothing is
		// marked or sent; callers do that.
		if (params[AUDIOTRACK_LOWDELAY_IN_MS] > 0 && params[AUDIOTRACK_LOWDELAY_IN_MS] <= MAX_VALUE_OF_AUDIOTRACK_LOWDELAY_IN_MS) {
			if (normalizedInitAecDelay > 0) {
				params[SYS_DELAY] = normalizedInitAecDelay;
				AudioLog.info(TAG, "restore params[SYS_DELAY] = " + params[SYS_DELAY]);
				params[AUDIOTRACK_LOWDELAY_IN_MS] = 0;
			} else {
				params[SYS_DELAY] = -1;
				AudioLog.info(TAG, "restore params[SYS_DELAY] = " + params[SYS_DELAY]);
				params[AUDIOTRACK_LOWDELAY_IN_MS] = 0;
			}
		} else {
			AudioLog.error(TAG, "[AEC]java: AUDIOTRACK_LOWDELAY_IN_MS is out of range, reset to 0");
			params[AUDIOTRACK_LOWDELAY_IN_MS] = 0;
		}
	}

	public synchronized void setOpenslStreamType(int value) {
		// Sends only when the stream type changes.
		if (params[OPENSL_STREAM_TYPE] != value) {
			params[OPENSL_STREAM_TYPE] = value;
			markParamsChanged(OPENSL_STREAM_TYPE);
			notifyAudioParamsChanged();
		}
	}

	public synchronized void setAudioCpuHeatIncConfig(int valueX10) {
		// Stores and sends the value on every call, without resetting pending marks first.
		params[AUDIO_CPU_HEAT_INC_CONFIG] = valueX10;
		markParamsChanged(AUDIO_CPU_HEAT_INC_CONFIG);
		AudioLog.warn(TAG,
				"[Params]Use index: " + AUDIO_CPU_HEAT_INC_CONFIG + " value :"
						+ params[AUDIO_CPU_HEAT_INC_CONFIG]);
		notifyAudioParamsChanged();
	}

	public synchronized void setAudioCpuHeatDecConfig(int valueX10) {
		params[AUDIO_CPU_HEAT_DEC_CONFIG] = valueX10;
		markParamsChanged(AUDIO_CPU_HEAT_DEC_CONFIG);
		AudioLog.warn(TAG,
				"[Params]Use index: " + AUDIO_CPU_HEAT_DEC_CONFIG + " value :"
						+ params[AUDIO_CPU_HEAT_DEC_CONFIG]);
		notifyAudioParamsChanged();
	}

	public void setHeadsetStatus(int status) {
		// Accepts only -1..2 and sends through setParamsFromIndex; other values are dropped
		// without a log.
		if (status >= HEADSETSTATUS_UNPREPARED && status <= HEADSETSTATUS_WITH_MIC) {
			setParamsFromIndex(HEADSET_STATUS, status);
		}
	}

	public void setPlaySampleRateAndChannelCount(int sampleRate, int channelCount) {
		// Packs the rate into the low 16 bits and the channel count into bits 16..19: 48000 with 2
		// channels gives 48000 + 131072 = 179072. Rates above 65535 lose their high bits.
		setParamsFromIndex(PLAY_PARAMS, sampleRate & 0xffff | (channelCount & 0xf) << 16);
	}

	public void setRecordSampleRateAndChannelCount(int sampleRate, int channelCount) {
		setParamsFromIndex(RECORD_PARAMS, sampleRate & 0xffff | (channelCount & 0xf) << 16);
	}

	private void saveRatio() {
		byte[] b = null;
		String lastSavedEarpiece = "0";
		// The volume-info array is saved only after loadRatio has created it.
		if (mVolumnInfoArray != null) {
			mVolumnInfo.saveObject(mVolumnInfoArray);
		}

		b = LorlaTorData.inst().get("stored_agc_mic_level_earpiece");
		if (b != null) {
			lastSavedEarpiece = new String(b);
		}
		AudioLog
				.warn(TAG,
						"[AGC]previous stored earpiece agc mic level is: "
								+ lastSavedEarpiece);

		int agcMicLevel = 0;
		try {

			agcMicLevel = Integer.parseInt(lastSavedEarpiece);
		} catch (NumberFormatException e) {
			agcMicLevel = 0;
		}
		// The stored mic level is averaged with the current one only when it lies in 127..255;
		// otherwise the current value replaces it. Example: stored 140 and current 120 give 130.
		if (agcMicLevel < 127 || agcMicLevel > 255) {
			agcMicLevel = params[AGC_MIC_LEVEL_EARPIECE];
		} else {
			agcMicLevel = (agcMicLevel + params[AGC_MIC_LEVEL_EARPIECE]) / 2;

		}
		LorlaTorData.inst().put("stored_agc_mic_level_earpiece",
				Integer.toString(agcMicLevel).getBytes());
		AudioLog.warn(TAG, "[AGC]now stored earpiece agc mic level is: "
				+ agcMicLevel);

		// save speech amp

		b = LorlaTorData.inst().get("stored_speech_amp_earpiece");
		if (b != null) {
			lastSavedEarpiece = new String(b);
		} else {
			lastSavedEarpiece = "0";
		}
		AudioLog.warn(TAG, "[AGC]previous stored_speech_amp_earpiece is: "
				+ lastSavedEarpiece);
		try {
			agcMicLevel = Integer.parseInt(lastSavedEarpiece);
		} catch (NumberFormatException e) {
			agcMicLevel = params[SPEECH_AMP_EARPIECE];
		}
		// Speech amp values are always averaged with the stored text, which defaults to "0", so a
		// first save halves the value: current 10 with nothing stored saves 5. A parse failure
		// uses the current value, so the average equals it.
		agcMicLevel = (agcMicLevel + params[SPEECH_AMP_EARPIECE]) / 2;
		LorlaTorData.inst().put("stored_speech_amp_earpiece",
				Integer.toString(agcMicLevel).getBytes());
		AudioLog.warn(TAG, "[AGC]now stored_speech_amp_earpiece is: "
				+ agcMicLevel);

		b = LorlaTorData.inst().get("stored_speech_amp_louder");
		if (b != null) {
			lastSavedEarpiece = new String(b);
		} else {
			lastSavedEarpiece = "0";
		}
		AudioLog.warn(TAG, "[AGC]previous stored_speech_amp_louder is: "
				+ lastSavedEarpiece);
		try {
			agcMicLevel = Integer.parseInt(lastSavedEarpiece);
		} catch (NumberFormatException e) {
			agcMicLevel = params[SPEECH_AMP_LOUDER];
		}
		agcMicLevel = (agcMicLevel + params[SPEECH_AMP_LOUDER]) / 2;
		LorlaTorData.inst().put("stored_speech_amp_louder",
				Integer.toString(agcMicLevel).getBytes());
		AudioLog.warn(TAG, "[AGC]now stored_speech_amp_louder is: "
				+ agcMicLevel);
	}

	private void saveDelay() {
		int delay = params[SYS_DELAY];
		int errorCode = params[ERR_CODE];
		AudioLog.warn(TAG, "[AEC]java: delay is " + delay);
		// Only a positive delay updates the averages; the error code below is stored in every
		// case.
		if (delay > 0) {
			int normalizedDelay = delay;
			//For minus AUDIOTRACK_LOWDELAY_IN_MS setting, we need to store previous AUDIOTRACK_LOWDELAY_IN_MS+SYS_DELAY normalizedDelay value;
			if (params[AUDIOTRACK_LOWDELAY_IN_MS] > 0 && params[AUDIOTRACK_LOWDELAY_IN_MS] <= MAX_VALUE_OF_AUDIOTRACK_LOWDELAY_IN_MS) {
				normalizedDelay = params[SYS_DELAY] + params[AUDIOTRACK_LOWDELAY_IN_MS];
				AudioLog.info(TAG, "[AEC]java: normalized delay is " + normalizedDelay + " with params[AUDIOTRACK_LOWDELAY_IN_MS] = " + params[AUDIOTRACK_LOWDELAY_IN_MS]);
			}

			byte[] b = LorlaTorData.inst().get("stored_normal_sys_delay_sum");
			String sum = "0";
			if (b != null) {
				sum = new String(b);
			}
			b = LorlaTorData.inst().get("stored_normal_count");
			String normalCount = "0";
			if (b != null) {
				normalCount = new String(b);
			}
			b = LorlaTorData.inst().get("stored_abnormal_count");
			String abnormalCount = "0";
			if (b != null) {
				abnormalCount = new String(b);
			}

			b = LorlaTorData.inst().get("sdk_data_version");
			String version = "0";
			if (b != null) {
				version = new String(b);
			}

			AudioLog.warn(TAG, "[AEC]previous stored data is: " + str_stored_sys_delay
							+ "," + sum + "," + normalCount + "," + abnormalCount);

			int i_version;
			int normalSum;
			int normalCountNum;
			int abnormalCountNum;
			// If any of the four texts fails to parse, all counters and the version restart at 0.
			try {
				normalSum = Integer.parseInt(sum);
				normalCountNum = Integer.parseInt(normalCount);
				abnormalCountNum = Integer.parseInt(abnormalCount);
				i_version = Integer.parseInt(version);
			} catch (NumberFormatException e) {
				normalSum = 0;
				normalCountNum = 0;
				abnormalCountNum = 0;
				i_version = 0;
			}
			if (normalCountNum <= 0) {
				i_stored_sys_delay = 0;
				normalSum = 0;
				normalCountNum = 0;
				abnormalCountNum = 0;
			}

			int newSum = 0;
			// The condition reduces to version >= 110. The first three samples are plain averages:
			// 150, then 170 gives 320/2 = 160, then 160 gives 480/3 = 160. After that, a sample
			// within 50 of the stored average is added to it.
			if (i_version >= SDK_DATA_VERSION_20140226 && i_version >= SDK_DATA_VERSION_20141026) {
				if (normalCountNum < 3) {
					newSum = normalSum + normalizedDelay;
					normalCountNum++;
					i_stored_sys_delay = newSum / normalCountNum;
					abnormalCountNum = 0;
				} else {
					int dvalue = i_stored_sys_delay - normalizedDelay;
					// A sample off by more than 50 leaves the sum and average as they are and
					// counts as abnormal. A fourth abnormal sample in a row sets the average, the
					// counts and the saved sum to 0; an accepted sample resets the abnormal count.
					if (dvalue < -50 || dvalue > 50) {
						abnormalCountNum++;
						if (abnormalCountNum > 3) {
							i_stored_sys_delay = 0;
							abnormalCountNum = 0;
							normalCountNum = 0;
						} else {
							newSum = normalSum;
						}
					} else {
						newSum = normalSum + normalizedDelay;
						normalCountNum++;
						i_stored_sys_delay = newSum / normalCountNum;
						abnormalCountNum = 0;
					}
				}
			} else {
				// old version data, shrink it before updating
				if (normalSum > normalCountNum * 500) {
					normalSum = 0;
					normalCountNum = 0;
				} else if (normalCountNum > 2) {
					normalSum = normalSum * 2 / normalCountNum;
					normalCountNum = 2;
				}
				newSum = normalSum + normalizedDelay;
				normalCountNum++;
				i_stored_sys_delay = newSum / normalCountNum;
				abnormalCountNum = 0;
			}

			LorlaTorData.inst().put("stored_sys_delay",
					Integer.toString(i_stored_sys_delay).getBytes());
			LorlaTorData.inst().put("stored_normal_sys_delay_sum",
					Integer.toString(newSum).getBytes());
			LorlaTorData.inst().put("stored_normal_count",
					Integer.toString(normalCountNum).getBytes());
			LorlaTorData.inst().put("stored_abnormal_count",
					Integer.toString(abnormalCountNum).getBytes());
			// The version written is always the current one, so the next save takes the first
			// branch.
			LorlaTorData.inst().put("sdk_data_version",
					Integer.toString(SDK_DATA_VERSION_20141026).getBytes());

			AudioLog.warn(TAG, "[AEC]after update, stored data is: "
					+ i_stored_sys_delay + "," + newSum + "," + normalCountNum
					+ "," + abnormalCountNum);
		}
		LorlaTorData.inst().put("stored_aec_error_code",
				Integer.toString(errorCode).getBytes());
	}

	private void saveOpenslDelay() {
		int delay = params[SYS_DELAY];
		int errorCode = params[ERR_CODE];
		AudioLog.warn(TAG, "[OPENSL-AEC]save opensl delay is " + delay);
		// Same averaging as saveDelay but with no low-delay normalization and no version handling;
		// it uses the same SYS_DELAY slot with the OpenSL keys.
		if (delay > 0) {
			byte[] b = LorlaTorData.inst().get("stored_opensl_normal_sys_delay_sum");
			String sum = "0";
			if (b != null) {
				sum = new String(b);
			}
			b = LorlaTorData.inst().get("stored_opensl_normal_count");
			String normalCount = "0";
			if (b != null) {
				normalCount = new String(b);
			}
			b = LorlaTorData.inst().get("stored_opensl_abnormal_count");
			String abnormalCount = "0";
			if (b != null) {
				abnormalCount = new String(b);
			}

			AudioLog.warn(TAG, "[OPENSL-AEC]previous stored data is: " + str_stored_opensl_sys_delay
							+ "," + sum + "," + normalCount + "," + abnormalCount);

			int normalSum;
			int normalCountNum;
			int abnormalCountNum = 0;
			boolean reset;
			// Any parse failure or a normal count of 0 or less restarts the average; the abnormal
			// count parsed before a failure is kept.
			try {
				normalSum = Integer.parseInt(sum);
				normalCountNum = Integer.parseInt(normalCount);
				abnormalCountNum = Integer.parseInt(abnormalCount);
				reset = normalCountNum <= 0;
			} catch (NumberFormatException e) {
				normalSum = 0;
				normalCountNum = 0;
				reset = true;
			}
			if (reset) {
				i_stored_opensl_sys_delay = 0;
				normalSum = 0;
				normalCountNum = 0;
			}

			int newSum = 0;
			if (normalCountNum < 3) {
				newSum = normalSum + delay;
				normalCountNum++;
				i_stored_opensl_sys_delay = newSum / normalCountNum;
				abnormalCountNum = 0;
			} else {
				int dvalue = i_stored_opensl_sys_delay - delay;
				// An accepted sample leaves the abnormal count as it is, so abnormal samples add
				// up across accepted ones. The average resets once the abnormal count exceeds the
				// accepted count; with 5 accepted samples, the sixth abnormal one resets.
				if (dvalue >= -50 && dvalue <= 50) {
					newSum = normalSum + delay;
					normalCountNum++;
					i_stored_opensl_sys_delay = newSum / normalCountNum;
				} else if (++abnormalCountNum > normalCountNum) {
					i_stored_opensl_sys_delay = 0;
					abnormalCountNum = 0;
					normalCountNum = 0;
				} else {
					newSum = normalSum;
				}
			}

			LorlaTorData.inst().put("stored_opensl_sys_delay",
					Integer.toString(i_stored_opensl_sys_delay).getBytes());
			LorlaTorData.inst().put("stored_opensl_normal_sys_delay_sum",
					Integer.toString(newSum).getBytes());
			LorlaTorData.inst().put("stored_opensl_normal_count",
					Integer.toString(normalCountNum).getBytes());
			LorlaTorData.inst().put("stored_opensl_abnormal_count",
					Integer.toString(abnormalCountNum).getBytes());

			AudioLog.warn(TAG, "[OPENSL-AEC]after update, stored opensl data is: "
					+ i_stored_opensl_sys_delay + "," + newSum + "," + normalCountNum
					+ "," + abnormalCountNum);
		}
		LorlaTorData.inst().put("stored_opensl_aec_error_code",
				Integer.toString(errorCode).getBytes());
	}

	private void saveOpenslParams() {
	}

	private void saveAecMode() {
		// Writes both AEC types as decimal text; loadAecMode parses the same keys.
		LorlaTorData.inst().put("aecModeEarphone",
				Integer.toString(aecModeConfig[EARPHONE]).getBytes());
		LorlaTorData.inst().put("aecModeLoudspeaker",
				Integer.toString(aecModeConfig[LOUDSPEAKER]).getBytes());

	}

	private void loadAecMode() {
		byte[] b = null;
		// Stored values are parsed without a guard; after loading, the current speaker type is
		// re-applied so the AEC slot follows the loaded config.
		b = LorlaTorData.inst().get("aecModeEarphone");
		if (b != null) {
			aecModeConfig[EARPHONE] = Integer.parseInt(new String(b));
		}
		b = LorlaTorData.inst().get("aecModeLoudspeaker");
		if (b != null) {
			aecModeConfig[LOUDSPEAKER] = Integer.parseInt(new String(b));
		}

		int speakerType = params[SPEAKER_TYPE];
		if (speakerType != -1) {
			changeSpeakerType(speakerType);
		}
	}

	public synchronized void setAecModeConfig(int speakerType, int aecm) {
		// An invalid AEC type falls back to AEC for earphone and AECM for any other speaker type.
		// speakerType must be 0 or 1 to index aecModeConfig. The change is sent only when it is
		// the active speaker type.
		if (aecm != AECTYPE_WEBRTC_AEC && aecm != AECTYPE_WEBRTC_AECM) {
			AudioLog
					.warn(TAG,
							"invalid aecMode value, now set to default: earphone = AEC, loudspeaker = AECM");
			if (speakerType == 0) {
				aecm = AECTYPE_WEBRTC_AEC;
			} else {
				aecm = AECTYPE_WEBRTC_AECM;
			}
		}

		AudioLog.warn(TAG, "setAecModeConfig speakerType=" + speakerType + ",aecMode=" + aecm);
		aecModeConfig[speakerType] = aecm;

		if (speakerType == params[SPEAKER_TYPE]) {
			changeSpeakerType(speakerType);
		}
	}

	// save and load for cpu-heat statistical table.
	private int cpuHeatStatTable[] = {0, 0, 0};

	/**
	 * Three heat entries, filled by the heat set codes and by loading, copied out by saving. The
	 * assignment inside the condition writes the stored version byte into CONFIG.codecType even
	 * when it is not 0; relic bytes are decoded into volumeCurve only for version 0 and a length
	 * of at least 12. The table is then always copied from the first three volumeCurve entries,
	 * whether or not anything was loaded.
	 */
	private void loadCpuHeatRelic() {
		byte version[] = LorlaTorData.inst().get("cpu_heat_ver");

		if (version != null && (SdkEnvironment.CONFIG.codecType = version[0]) == 0) {
			byte[] relic = LorlaTorData.inst().get("cpu_heat_relic");
			if (relic != null && relic.length >= 12) {
				SdkEnvironment.Config2.bytesToInts(relic, SdkEnvironment.CONFIG.volumeCurve);
			}
		}

		String tab = "HeatRelic: Load {";
		int k = 0;
		do {
			cpuHeatStatTable[k] = SdkEnvironment.CONFIG.volumeCurve[k];
			tab += "0x" + Integer.toHexString(cpuHeatStatTable[k]) + ", ";
		} while (++k < 3);
		AudioLog.error(TAG, tab + "} from SdkConfig!");
	}

	private void saveCpuHeatRelic() {
		String tab = "HeatRelic: Save {";
		int k = 0;
		do {
			// Copies the table into volumeCurve, then writes version byte 0, the value the load
			// path requires, together with the encoded curve.
			SdkEnvironment.CONFIG.volumeCurve[k] = cpuHeatStatTable[k];
			tab += "0x" +Integer.toHexString(cpuHeatStatTable[k]) + ", ";
		} while (++k < 3);
		AudioLog.error(TAG, tab + "} to SdkConfig!");

		SdkEnvironment.CONFIG.codecType = (byte) 0;
		LorlaTorData.inst().put("cpu_heat_ver", new byte[]{SdkEnvironment.CONFIG.codecType});
		LorlaTorData.inst().put("cpu_heat_relic", SdkEnvironment.Config2.intsToBytes(SdkEnvironment.CONFIG.volumeCurve));
	}

	private void loadAudioNormHistoryAmpl() {
		// -1 is both the default and the fallback for text that does not parse.
		int audioNormHistoryAmpl = -1;
		byte[] b = LorlaTorData.inst().get("audio_norm_history_ampl");
		if (b != null) {
			String str = new String(b);
			AudioLog.warn(TAG, "[AudioNorm]Get stored audionorm ampl param:" + str);
			try {
				audioNormHistoryAmpl = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				audioNormHistoryAmpl = -1;
			}
		}
		params[AUDIO_NORM_HISTORY_AMPL] = audioNormHistoryAmpl;
		AudioLog.info(TAG, "[AudioNorm]java: stored audionorm ampl is " + params[AUDIO_NORM_HISTORY_AMPL]);
	}

	private void saveAudioNormHistoryAmpl() {
		// Saves the slot as decimal text, including -1 when it was never set.
		AudioLog.info(TAG, "[AudioNorm]java: save audionorm ampl is " + params[AUDIO_NORM_HISTORY_AMPL]);
		LorlaTorData.inst().put("audio_norm_history_ampl", Integer.toString(params[AUDIO_NORM_HISTORY_AMPL]).getBytes());
	}

	/**
	 * Sets the current Karaoke equalizer preset
	 *
	 * @param preset
	 *            the selected preset
	 * */
	public void setKaraokeEqualizerPreset(int preset) {
		// Goes through the default branch of setParamsFromIndex, so the preset is sent at once
		// with no range check.
		setParamsFromIndex(EQUALIZER_PRESET, preset);
	}

	/**
	 * Gets the current Karaoke equalizer preset
	 *
	 * @return the current selected preset
	 * */
	public int getKaraokeEqualizerPreset() {
		// Returns the preset slot, or the -1 range fallback of getParamsFromIndex, which cannot
		// happen for this index.
		return getParamsFromIndex(EQUALIZER_PRESET);
	}
}
