package sg.cymeza.voicechat

import sg.dalvadex.live.component.emoji.EmojiPanelReporter
import sg.dalvadex.live.protocol.emoji.EmojiTabInfo

/** Kind 0: each time an emoji tab of the live room's panel becomes visible, its exposure is reported. */
class EmojiTabVisibleAction(private val tabInfo: EmojiTabInfo, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(visible: Any?): Any? {
        if (kind == 0 && visible == true) {
            EmojiPanelReporter.report(
                EmojiPanelReporter.ACTION_1_EXPOSE,
                1,
                tabInfo.tabId.toString(),
                ExpressionTabViewLayout.defaultPanelScene
            )
        }
        return Unit
    }
}
