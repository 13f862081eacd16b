package sg.cymeza.voicechat

import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat

/** Media codec queries of the gift video player. */
object CodecUtils {
    /** Index of the first video track, or -1 when there is none. */
    @JvmStatic
    fun findVideoTrack(extractor: MediaExtractor): Int {
        for (i in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith("video/")) {
                return i
            }
        }
        return -1
    }

    /** Whether the device has an HEVC (H.265) decoder. */
    @JvmStatic
    fun isHevcSupported(): Boolean = try {
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals(MediaFormat.MIMETYPE_VIDEO_HEVC, ignoreCase = true) }
        }
    } catch (e: RuntimeException) {
        LogFacade.error("CodecUtils", "query codecs failed", e)
        false
    }
}
