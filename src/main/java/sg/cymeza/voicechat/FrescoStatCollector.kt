package sg.cymeza.voicechat

import android.app.Activity
import java.io.IOException
import sg.cymeza.voicechat.fresco.stat.ErrorCode
import sg.cymeza.voicechat.fresco.stat.ImageType
import sg.cymeza.voicechat.fresco.stat.LoadType

/**
 * Turns an ImageLoadInfo snapshot into the ImageLoadStats record the stat trackers aggregate.
 */
object FrescoStatCollector {

    /**
     * The activity is the context's simple class name, "non-activity" for another context and
     * "null" without one, the labels FrescoStatReporter.reportStats matches.
     */
    @JvmStatic
    fun createStatData(data: ImageLoadInfo): ImageLoadStats {
        val stats = ImageLoadStats(data.url ?: "")
        stats.scene = data.scene
        val context = data.context
        stats.activity = when {
            context == null -> "null"
            context is Activity -> context.javaClass.simpleName
            else -> "non-activity"
        }
        stats.width = data.imageWidth
        stats.height = data.imageHeight
        stats.viewWidth = data.drawableWidth
        stats.viewHeight = data.drawableHeight
        stats.imageType = imageTypeOf(data.format)
        stats.fileSize = data.fileSize
        stats.timeCost = data.totalRequestTime
        stats.loadType = loadTypeOf(data.origin)
        stats.cancelled = data.canceled
        stats.failed = data.failed
        val error = data.failException
        stats.exception = error
        if (error != null) {
            stats.errorCode = errorCodeOf(error)
            stats.errorName = error.javaClass.simpleName
            stats.errorMsg = error.message
        }
        @Suppress("UNCHECKED_CAST")
        stats.timeMap = data.times as Map<String, Long>
        stats.extraMap = data.extras
        return stats
    }

    /** Origins as named by LaunchTimings.originName. */
    private fun loadTypeOf(origin: Int): LoadType = when (origin) {
        2 -> LoadType.NET
        3 -> LoadType.DISK
        4, 5, 6 -> LoadType.MEM
        7 -> LoadType.LOCAL
        else -> LoadType.UNKNOWN
    }

    private fun imageTypeOf(format: ReasonCode?): ImageType {
        val name = format?.name?.uppercase() ?: return ImageType.UNKNOWN
        return when {
            name.startsWith("WEBP") -> ImageType.WEBP
            name == "PNG" -> ImageType.PNG
            name == "JPEG" || name == "JPG" -> ImageType.JPG
            name == "GIF" -> ImageType.GIF
            name.startsWith("HEIF") -> ImageType.HEIF
            name == "BMP" -> ImageType.BMP
            else -> ImageType.UNKNOWN
        }
    }

    private fun errorCodeOf(error: Throwable): ErrorCode = when (error) {
        is NullPointerException -> ErrorCode.NPE
        is IllegalArgumentException -> ErrorCode.ARG
        is java.net.SocketException, is java.net.UnknownHostException,
        is java.net.SocketTimeoutException -> ErrorCode.NET
        is IOException -> ErrorCode.IO
        else -> ErrorCode.OTHER
    }
}
