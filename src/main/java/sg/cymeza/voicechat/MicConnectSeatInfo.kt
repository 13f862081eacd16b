/*
 * Holds a mic seat's layout as short values: the four margins, width, height and the height of the
 * view's screen. The fields are plain JVM fields that other code sets directly. toString prints
 * them along with contentHeight, baseWidth and baseHeight, which are always printed as 0 because
 * no field backs them.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveTag

class MicConnectSeatInfo {
    @JvmField
    var left: Short = 0 // 麦位左边距

    @JvmField
    var top: Short = 0 // 麦位顶部边距

    @JvmField
    var right: Short = 0 // 麦位右边距

    @JvmField
    var bottom: Short = 0 //麦位底部边距

    @JvmField
    var width: Short = 0

    @JvmField
    var height: Short = 0

    @JvmField
    var viewScreenHeight: Short = 0

    override fun toString(): String {
        return buildString {
            append("MicConnectSeatInfo{")
            append("left=").append(left).append(", ")
            append("top=").append(top).append(", ")
            append("right=").append(right).append(", ")
            append("bottom=").append(bottom).append(", ")
            append("width=").append(width).append(", ")
            append("height=").append(height).append(", ")
            append("contentHeight=0, ")
            append("baseWidth=0, ")
            append("baseHeight=0, ")
            append("viewScreenHeight=").append(viewScreenHeight)
            append("}")
        }
    }



    companion object {
        /**
         * Built once from the seat_info name under the mic module.
         */
        val SEAT_INFO_KEY = LiveTag.buildKeyedPath("seat_info", LiveTag.Category.MODULE, "mic")
    }
}
