/*
 * Copies a UserToolInfo into a read-only bubble model, taking preview image, name and description
 * from its itemInfo, the bubble URL from gifUrl, and the status widened to Int.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.payment.UserToolInfo

class BubbleModel(userToolInfo: UserToolInfo) {
    val itemId: Int
    val previewUrl: String?
    val bubbleUrl: String?
    val contentColor: String?
    val nameColor: String?
    val name: String?
    val remain: Int
    val desc: String?
    val status: Int

    init {
        this.itemId = userToolInfo.itemId
        this.previewUrl = userToolInfo.itemInfo.imgUrl
        this.bubbleUrl = userToolInfo.gifUrl
        // Both colours are looked up by key in the others map rather than read from dedicated
        // fields.
        this.contentColor = userToolInfo.others[UserToolInfo.KEY_TEXT_COLOR]
        this.nameColor = userToolInfo.others[UserToolInfo.KEY_NAME_COLOR]
        this.name = userToolInfo.itemInfo.name
        this.remain = userToolInfo.remain
        this.desc = userToolInfo.itemInfo.desc
        this.status = userToolInfo.status.toInt()
    }

    override fun toString(): String {
        // Fields are appended in declaration order, giving for example
        // BubbleModel{itemId=5previewUrl=a.png,bubbleUrl=b.gif,...,status=1}.
        val sb: StringBuilder = StringBuilder("BubbleModel{itemId=").append(itemId)
            .append("previewUrl=").append(previewUrl).append(",bubbleUrl=")
            .append(bubbleUrl).append(",contentColor=").append(contentColor)
            .append(",nameColor=").append(nameColor).append(",name=")
            .append(name).append(",remain=").append(remain).append(",desc=")
            .append(desc).append(",status=")
        sb.append(status)
        sb.append("}")
        return sb.toString()
    }
}
