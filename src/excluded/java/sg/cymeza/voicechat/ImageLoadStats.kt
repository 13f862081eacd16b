package sg.cymeza.voicechat

import sg.cymeza.voicechat.fresco.stat.ErrorCode
import sg.cymeza.voicechat.fresco.stat.ImageType
import sg.cymeza.voicechat.fresco.stat.LoadType
import sg.cymeza.voicechat.fresco.stat.NetType

/**
 * Mutable record of one image load, filled in as the load proceeds and printed through toString.
 */
class ImageLoadStats(val url: String) {

    var scene: String? = null
    var activity: String? = null
    /**
     * Sizes start at -1 until measured; the enum fields start at UNKNOWN or NONE.
     */
    var width = -1
    var height = -1
    var viewWidth = -1
    var viewHeight = -1
    var imageType = ImageType.UNKNOWN
    var fileSize = 0
    var timeCost: Long = 0
    var loadType = LoadType.UNKNOWN
    var exception: Throwable? = null
    var errorCode: ErrorCode = ErrorCode.NONE
    var errorName: String? = null
    var errorMsg: String? = null
    var netType = NetType.UNKNOWN
    var cancelled: Boolean = false
    var failed: Boolean = false
    var downloadTime: Long = 0
    var timeMap: Map<String, Long>? = null
    var extraMap: Map<String, Map<String, String>>? = null
    /**
     * Some logged keys differ from the property names: imageType prints as imgType, cancelled as
     * isCancel, failed as isFail. addBoolean takes the key first, unlike the other add calls.
     */
    override fun toString(): String {
        val stringHelper = Equality.toStringHelper(this)
        stringHelper.addObject(this.url, "url")
        stringHelper.addObject(this.scene, "scene")
        stringHelper.addObject(this.activity, "activity")
        stringHelper.addInt(this.width, "width")
        stringHelper.addInt(this.height, "height")
        stringHelper.addInt(this.viewWidth, "viewWidth")
        stringHelper.addInt(this.viewHeight, "viewHeight")
        stringHelper.addObject(this.imageType, "imgType")
        stringHelper.addInt(this.fileSize, "fileSize")
        stringHelper.addLong(this.timeCost, "timeCost")
        stringHelper.addObject(this.loadType, "loadType")
        stringHelper.addObject(this.exception, "exception")
        stringHelper.addObject(this.errorCode, "errorCode")
        stringHelper.addObject(this.errorName, "errorName")
        stringHelper.addObject(this.errorMsg, "errorMsg")
        stringHelper.addObject(this.netType, "netType")
        stringHelper.addBoolean("isCancel", this.cancelled)
        stringHelper.addBoolean("isFail", this.failed)
        stringHelper.addLong(this.downloadTime, "downloadTime")
        stringHelper.addObject(this.timeMap, "timeMap")
        stringHelper.addObject(this.extraMap, "extraMap")
        return stringHelper.toString()
    }
}
