package sg.cymeza.voicechat

/**
 * 送礼面板入口数据
 *
 * @param giftTabEnterFrom 入口页面信息
 * @param toUid            目标用户uid
 */
open class PanelBean(val giftTabEnterFrom: String, val toUid: Int) {
    var giftSource = 0

    /**
     * Final, so subclasses keep this format; it includes giftSource, which the constructor does
     * not take.
     */
    final override fun toString(): String {
        return "PanelBean(giftTabEnterFrom='$giftTabEnterFrom', toUid=$toUid, giftSource=$giftSource)"
    }
}
