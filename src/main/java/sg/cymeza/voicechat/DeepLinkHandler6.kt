/*
 * Handles the official-chat deep-link path by opening the official chat history screen and
 * reporting the link as handled.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri

class DeepLinkHandler6 : DeepLinkHandler5() {
    /**
     * This handler claims only this one path.
     */
    override fun getSupportedPaths(): List<String> =
        CodeConverter.listOf(DeepLinkWalletKey.OFFICIAL_CHAT_PATH)

    override fun handleDeepLink(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult {
        ImChatModule.jumpToTarget(activity, OfficialChatHistoryParams(0))
        return DeepLinkHandler5.handledResult()
    }
}
