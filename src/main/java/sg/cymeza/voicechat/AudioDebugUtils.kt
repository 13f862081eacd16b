package sg.cymeza.voicechat

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import java.io.File
import java.lang.reflect.Method
import sg.evreria.proto.lite.ProtoException

/**
 * Readable descriptions of the audio devices and formats for the media logs, plus the response-code
 * check of proto results and a reflective call used by the dex loader.
 */
object AudioDebugUtils {

    @JvmStatic
    fun describeTrack(track: AudioTrack?): String {
        if (track == null) return "AudioTrack null"
        return "AudioTrack state=${track.state}, playState=${track.playState}, sampleRate=${track.sampleRate}, " +
            "channels=${track.channelCount}, format=${track.audioFormat}, session=${track.audioSessionId}"
    }

    @JvmStatic
    fun describeRecord(record: AudioRecord?): String {
        if (record == null) return "AudioRecord null"
        return "AudioRecord state=${record.state}, recordingState=${record.recordingState}, " +
            "source=${audioSourceName(record.audioSource)}, sampleRate=${record.sampleRate}, " +
            "channels=${record.channelCount}, format=${record.audioFormat}, session=${record.audioSessionId}"
    }

    /** Play device codes of the audio route: -1 none, 0 speaker, 1 earpiece, 2 headset, 3 headphones, 4 SCO, 5 A2DP. */
    @JvmStatic
    fun outputDeviceName(device: Int): String = when (device) {
        -1 -> "None"
        0 -> "Speaker"
        1 -> "Earpiece"
        2 -> "Wired Headset"
        3 -> "Wired Headphones"
        4 -> "Bluetooth SCO"
        5 -> "Bluetooth A2DP"
        else -> "Unknown Device($device)"
    }

    /** Record device codes of the audio route. */
    @JvmStatic
    fun describeInputDevice(device: Int): String = when (device) {
        0 -> "Built-in Mic (speaker)"
        1 -> "Built-in Mic (handset)"
        2 -> "Headset Mic"
        4 -> "Bluetooth SCO Mic"
        5 -> "Default Mic"
        6 -> "USB Mic"
        else -> "Unknown Mic($device)"
    }

    @JvmStatic
    fun channelMaskName(mask: Int): String = when (mask) {
        AudioFormat.CHANNEL_OUT_MONO -> "Mono"
        AudioFormat.CHANNEL_OUT_STEREO -> "Stereo"
        else -> "Channel Mask $mask"
    }

    @JvmStatic
    fun channelConfigName(config: Int): String = when (config) {
        AudioFormat.CHANNEL_IN_MONO -> "Mono"
        AudioFormat.CHANNEL_IN_STEREO -> "Stereo"
        else -> "Channel Config $config"
    }

    @JvmStatic
    fun audioSourceName(source: Int): String = when (source) {
        MediaRecorder.AudioSource.DEFAULT -> "Default"
        MediaRecorder.AudioSource.MIC -> "Mic"
        MediaRecorder.AudioSource.CAMCORDER -> "Camcorder"
        MediaRecorder.AudioSource.VOICE_RECOGNITION -> "Voice Recognition"
        MediaRecorder.AudioSource.VOICE_COMMUNICATION -> "Voice Communication"
        else -> "Source $source"
    }

    /** A sample rate in kHz, such as "44.1kHz" or "16kHz". */
    @JvmStatic
    fun sampleRateLabel(sampleRate: Int): String {
        val khz = sampleRate / 1000.0
        return if (sampleRate % 1000 == 0) "${sampleRate / 1000}kHz" else "${khz}kHz"
    }

    @JvmStatic
    fun sampleRateName(sampleRate: Int): String = sampleRateLabel(sampleRate)

    /**
     * Turns a success whose response carries a result code other than 0 or 200 into an error; other
     * outcomes pass unchanged.
     */
    @JvmStatic
    fun <RES> mapResultCode(outcome: Result4<RES>, resCodeOf: (RES) -> Any?): Result4<RES> {
        if (outcome !is Result4.Success) return outcome
        val code = resCodeOf(outcome.data) as? Int ?: return outcome
        return if (code == 0 || code == 200) outcome else Result4.Error(ProtoException.ResError(code))
    }

    /**
     * Calls the method [name] of [target] (looked up through its class hierarchy) with the
     * parameters (firstType, File, thirdType).
     */
    @JvmStatic
    fun invokeMethodWithFile(
        target: Any, name: String,
        firstType: Class<*>, first: Any?,
        file: File?,
        thirdType: Class<*>, third: Any?,
    ): Any? {
        var cls: Class<*>? = target.javaClass
        var method: Method? = null
        while (cls != null && method == null) {
            method = try {
                cls.getDeclaredMethod(name, firstType, File::class.java, thirdType)
            } catch (e: NoSuchMethodException) {
                null
            }
            cls = cls.superclass
        }
        val found = method ?: throw NoSuchMethodException("$name not found in ${target.javaClass}")
        found.isAccessible = true
        return found.invoke(target, first, file, third)
    }
}
