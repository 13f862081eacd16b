/*
 * Recognises blink notice messages and holds a flag seeded once from SettingsStore.isPaidIMEnable.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGBlinkNoticeMessage

object BlinkNoticeFilter {
    var noticeCache: ExceptionHandledJob?
    var blinkNoticeEnabled: Boolean

    init {
        noticeCache = null
        blinkNoticeEnabled = SettingsStore.isPaidIMEnable
    }

    fun isBlinkNotice(msg: ImMessage): Boolean {
        if (msg !is BGBlinkNoticeMessage) {
            return false
        }
        val noticeType = msg.noticeType
        // Only a BGBlinkNoticeMessage with noticeType 6 through 13 counts; 5 or 14 gives false.
        return noticeType in 6..13
    }
}
