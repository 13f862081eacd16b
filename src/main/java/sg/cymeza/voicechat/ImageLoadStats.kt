/*
 * Collects the facts about one image load for url: sizes, type, file size, timings, load and
 * network type, error details, and cancel and fail flags. Callers set the mutable fields as the
 * load proceeds, and toString prints all of them through Objects.toStringHelper.
 */
package sg.cymeza.voicechat

import com.facebook.common.internal.Objects
import sg.cymeza.voicechat.fresco.stat.ErrorCode
import sg.cymeza.voicechat.fresco.stat.ImageType
import sg.cymeza.voicechat.fresco.stat.LoadType
import sg.cymeza.voicechat.fresco.stat.NetType

class ImageLoadStats(val url: String) {

    var scene: String? = null
    var activity: String? = null
    /**
     * Image and view sizes stay -1 until assigned, so a printed -1 marks a size that was never
     * set.
     */
    var width = -1
    var height = -1
    var viewWidth = -1
    var viewHeight = -1
    var imageType = ImageType.UNKNOWN
    /**
     * fileSize, timeCost and downloadTime start at 0, so an unset value prints the same as a real
     * zero.
     */
    var fileSize = 0
    var timeCost: Long = 0
    var loadType = LoadType.UNKNOWN
    /**
     * exception, errorName and errorMsg stay null until set. errorCode starts at ErrorCode.NONE
     * and is set separately from them.
     */
    var exception: Throwable? = null
    var errorCode: ErrorCode = ErrorCode.NONE
    var errorName: String? = null
    var errorMsg: String? = null
    var netType = NetType.UNKNOWN
    var cancelled: Boolean = false
    var failed: Boolean = false
    var downloadTime: Long = 0
    /**
     * Both maps stay null until assigned and print as null until then.
     */
    var timeMap: Map<String, Long>? = null
    var extraMap: Map<String, Map<String, String>>? = null
    /**
     * Some logged keys differ from the property names: imageType prints as imgType, cancelled as
     * isCancel, failed as isFail.
     */
    override fun toString(): String {
        val stringHelper = Objects.toStringHelper(this)
        stringHelper.add("url", this.url)
        stringHelper.add("scene", this.scene)
        stringHelper.add("activity", this.activity)
        stringHelper.add("width", this.width)
        stringHelper.add("height", this.height)
        stringHelper.add("viewWidth", this.viewWidth)
        stringHelper.add("viewHeight", this.viewHeight)
        stringHelper.add("imgType", this.imageType)
        stringHelper.add("fileSize", this.fileSize)
        stringHelper.add("timeCost", this.timeCost)
        stringHelper.add("loadType", this.loadType)
        stringHelper.add("exception", this.exception)
        stringHelper.add("errorCode", this.errorCode)
        stringHelper.add("errorName", this.errorName)
        stringHelper.add("errorMsg", this.errorMsg)
        stringHelper.add("netType", this.netType)
        stringHelper.add("isCancel", this.cancelled)
        stringHelper.add("isFail", this.failed)
        stringHelper.add("downloadTime", this.downloadTime)
        stringHelper.add("timeMap", this.timeMap)
        stringHelper.add("extraMap", this.extraMap)
        return stringHelper.toString()
    }
}
