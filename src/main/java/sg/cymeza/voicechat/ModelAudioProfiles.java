/*
 * Chooses audio settings for the current device from SdkEnvironment.CONFIG values and from
 * per-model tables keyed by Build.MODEL. Each getter checks the config first and uses the model
 * tables only when the config value is zero or false, so a set config value always wins over the
 * tables. getAudioProfile reads the config alone. The tables are public mutable statics filled
 * once in the static initializer. Packed values are read as two-bit fields, and indexes 1 and 3
 * read the same bits.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import com.lorlator.mobile.util.SdkEnvironment;

import java.util.HashMap;
import java.util.HashSet;

public final class ModelAudioProfiles {
   public static final HashSet<String> reservedModels = new HashSet<>();
   public static final HashSet<String> ignoreStereoModels = new HashSet<>();
   public static final HashSet<String> micTypeModels = new HashSet<>();
   public static final HashSet<String> silentModels = new HashSet<>();
   public static final HashSet<String> vivoModels = new HashSet<>();
   public static final HashSet<String> unknownProfileModels = new HashSet<>();
   public static final HashSet<String> stereoModels;
   public static final HashSet<String> noStereoModels;
   public static final HashSet<String> voiceCommModels;
   public static final HashSet<String> voiceCallModels;
   public static final HashSet<String> stereoExcludedModels;
   public static final HashSet<String> resetRecorderModels;
   public static final HashSet<String> resetPlaybackModels;
   /**
    * Values use the packed two-bit layout decoded in getProfileField. A model missing from the map
    * makes that method return 0.
    */
   public static final HashMap<String, Integer> profileFlagsByModel;
   /**
    * Same packed layout, decoded by getMicType when no config value or model set applies.
    */
   public static final HashMap<String, Integer> micTypeByModel;
   public static final HashSet<String> unsupportedModels;
   public static final HashSet<String> brandBlacklist;
   public static final HashSet<String> openslModels;

   static {
      // The static block adds no entries to micTypeModels, silentModels, voiceCommModels,
      // voiceCallModels, resetRecorderModels, unsupportedModels, openslModels, profileFlagsByModel
      // or micTypeByModel. One model can appear in several of the sets it does fill.
      openslModels = new HashSet<>();
      stereoModels = new HashSet<>();
      noStereoModels = new HashSet<>();
      voiceCommModels = new HashSet<>();
      voiceCallModels = new HashSet<>();
      stereoExcludedModels = new HashSet<>();
      resetRecorderModels = new HashSet<>();
      resetPlaybackModels = new HashSet<>();
      profileFlagsByModel = new HashMap<>();
      micTypeByModel = new HashMap<>();
      unsupportedModels = new HashSet<>();
      brandBlacklist = new HashSet<>();
      brandBlacklist.add("Gear");
      brandBlacklist.add("Apple");
      reservedModels.add("Coolpad 9976A");
      reservedModels.add("HS-EG939");
      reservedModels.add("SCH-N719");
      unknownProfileModels.add("GT-I9152");
      vivoModels.add("vivo X1S");
      vivoModels.add("vivo X1St");
      stereoModels.add("HUAWEI P6-U06");
      stereoModels.add("Y300");
      stereoModels.add("HS-EG939");
      noStereoModels.add("HUAWEI MT1");
      ignoreStereoModels.add("Coolpad 9976A");
      ignoreStereoModels.add("SCH-N719");
      resetPlaybackModels.add("Coolpad 8076");
      stereoExcludedModels.add("Coolpad 9976A");
   }

   /**
    * Flag mono is checked before stereo, so mono wins if both are set. Without either flag, only
    * noStereoModels disables stereo. stereoModels only logs, and the default is true.
    */
   public static final boolean isStereoEnabled() {
      SdkEnvironment.Config2 config = SdkEnvironment.CONFIG;
      if(config.useHardware) {
         AudioLog.info("ModelAudioProfiles", "Server config audioDoNotUseStereo");
         return false;
      }

      if(config.enabled) {
         AudioLog.info("ModelAudioProfiles", "Server config audioUseStereo");
         return true;
      }

      // The model is only checked when neither config flag is set.
      String model = Build.MODEL;
      if(noStereoModels.contains(model)) {
         return false;
      }

      if(stereoModels.contains(model)) {
         AudioLog.info("ModelAudioProfiles", "Local hard code use Stereo");
      }

      return true;
   }

   /**
    * A true useOpenSL config forces true. Otherwise the result is true only for models in
    * resetRecorderModels, which the static block leaves empty.
    */
   public static final boolean shouldResetRecorder() {
      if(SdkEnvironment.CONFIG.useOpenSL) {
         AudioLog.debug("ModelAudioProfiles", "Server/Local profile configs to reset recorder when AudioTrack starts");
         return true;
      } else if(resetRecorderModels.contains(Build.MODEL)) {
         AudioLog.debug("ModelAudioProfiles", "Hardcode  to reset recorder when AudioTrack starts");
         return true;
      } else {
         return false;
      }
   }

   /**
    * Packs 2-bit fields: bits 0-1 for index 0, bits 2-3 for 1 and 3, bits 4-5 for 2. A nonzero
    * CONFIG.audioRecordChannel overrides the per-model map. Example: flags 45 gives 1, 3 and 2.
    */
   public static final int getProfileField(int fieldIndex) {
      int flags = SdkEnvironment.CONFIG.agcMode;
      // An agcMode of 0 counts as unset, so the model map decides. A model not in the map gives 0
      // for every index.
      if(flags == 0) {
         String model = Build.MODEL;
         if(!profileFlagsByModel.containsKey(model)) {
            return 0;
         }

         flags = profileFlagsByModel.get(model).intValue();
      }

      // Trace with flags 30 (binary 011110): index 0 gives 2, indexes 1 and 3 give 3, index 2
      // gives 1. Bits above bit 5 are ignored, and any other index gives 0.
      switch(fieldIndex) {
      case 0:
         return flags & 3;
      case 1:
      case 3:
         return (flags & 12) >>> 2;
      case 2:
         return (flags & 48) >>> 4;
      default:
         return 0;
      }
   }

   /**
    * Builds a four-entry array from CONFIG only: [0] the rate derived from bitDepth, [1]
    * channelCount times 10, [2] a frame value derived from sampleRateIndex, and [3] bitrateLevel
    * limited to 1, 2 or 4.
    */
   public static final int[] getAudioProfile() {
      int[] audioProfile = new int[4];
      SdkEnvironment.Config2 audioProfile1 = SdkEnvironment.CONFIG;
      // openslRecordParam1 is in thousands. 11, 22 and 44 are bumped by 1/440 to 11025, 22050 and 44100. 8, 16 and
      // 48 are kept, and anything else becomes 0.
      int bitStreamRate = audioProfile1.bitDepth * 1000;
      switch(bitStreamRate) {
      case 11000:
      case 22000:
      case 44000:
         bitStreamRate += bitStreamRate / 440;
         break;
      case 8000:
      case 16000:
      case 48000:
         break;
      default:
         bitStreamRate = 0;
      }

      audioProfile[0] = bitStreamRate;
      byte channelCount = audioProfile1.channelCount;
      // For example, channelCount 2 stores 20. channelCount also sets the lower bound and the
      // fallback for the frame value below.
      audioProfile[1] = channelCount * 10;
      // (param3+1)/2*20 rounds param3 up to even and multiplies by 10, e.g. 3 or 4 gives 40. Values
      // below channelCount or 990 and above fall back to channelCount*2, and 0 becomes 40.
      int frameValue = (audioProfile1.sampleRateIndex + 1) / 2 * 20;
      // Trace: sampleRateIndex 5 gives 60, which is kept when channelCount is 60 or less.
      // sampleRateIndex 0 gives 0, which falls back to channelCount*2 when channelCount is
      // positive (2 gives 4).
      if(frameValue < channelCount || frameValue >= 990) {
         frameValue = channelCount * 2;
      }

      audioProfile[2] = frameValue == 0 ? 40 : frameValue;
      byte bitDepth = audioProfile1.bitrateLevel;
      // Every other bitrateLevel, including 0 and 3, becomes 1.
      audioProfile[3] = bitDepth == 1 || bitDepth == 2 || bitDepth == 4 ? (int)bitDepth : 1;
      return audioProfile;
   }

   /**
    * Precedence: CONFIG.voiceCall returns 2, then CONFIG.voiceCommunication returns 3, then packed CONFIG.audioRecordMicType,
    * voiceCallModels, voiceCommModels and micTypeByModel, else 0. A voiceCall/voiceCommunication conflict is only logged,
    * and voiceCall wins.
    */
   public static final int getMicType(int indexType) {
      SdkEnvironment.Config2 config = SdkEnvironment.CONFIG;
      if(config.enableAgc && config.enableNs) {
         AudioLog.error("AudioDeviceManager", "Error! Both micType VoiceCall and VoiceComm are configured!, server and local configs conflict");
      }

      config = SdkEnvironment.CONFIG;
      if(config.enableAgc) {
         AudioLog.info("ModelAudioProfiles", "Config AudioRecord use Voice_Call as micType in old fashion(before 20150131)");
         return 2;
      }

      if(config.enableNs) {
         AudioLog.info("ModelAudioProfiles", "Config AudioRecord use Voice_Comm as micType in old fashion(before 20150131)");
         return 3;
      }

      byte configMicType = config.noiseSuppressMode;
      // A nonzero noiseSuppressMode is split the same way as getProfileField: 27 (binary 011011)
      // gives 3 for index 0, 2 for indexes 1 and 3, and 1 for index 2. The & 0xff in the log
      // prints a negative byte as unsigned hex.
      if(configMicType != 0) {
         AudioLog.info("ModelAudioProfiles", "Config AudioRecord use micType 0x" + Integer.toHexString(SdkEnvironment.CONFIG.noiseSuppressMode & 0xff));
         switch(indexType) {
         case 0:
            return configMicType & 3;
         case 1:
         case 3:
            return (configMicType & 12) >>> 2;
         case 2:
            return (configMicType & 48) >>> 4;
         default:
            return 0;
         }
      }

      String model = Build.MODEL;
      // The model tables are reached only when enableAgc, enableNs and noiseSuppressMode are all
      // unset. voiceCallModels is checked before voiceCommModels.
      if(voiceCallModels.contains(model)) {
         AudioLog.info("ModelAudioProfiles", "Hardcode model " + model + " use micType Voice_Call in old fashion(before 20150131)");
         return 2;
      }

      if(voiceCommModels.contains(model)) {
         AudioLog.info("ModelAudioProfiles", "Hardcode model " + model + " use micType Voice_Comm in old fashion(before 20150131)");
         return 3;
      }

      if(!micTypeByModel.containsKey(model)) {
         return 0;
      }

      // The same two-bit layout as the config value. A model found in none of the three tables has
      // already returned 0.
      int field = micTypeByModel.get(model).intValue();
      AudioLog.info("ModelAudioProfiles", "Hardcode model " + model + " use micType " + field);
      switch(indexType) {
      case 0:
         return field & 3;
      case 1:
      case 3:
         return (field & 12) >>> 2;
      case 2:
         return (field & 48) >>> 4;
      default:
         return 0;
      }
   }
}
