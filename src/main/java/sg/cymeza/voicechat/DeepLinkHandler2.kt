/*
 * Handles deep links for the chat history path by opening the chat history screen.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri

class DeepLinkHandler2 : DeepLinkHandler5() {
    /**
     * Chat history is the only path this handler claims.
     */
    override fun getSupportedPaths(): List<String> {
        return CodeConverter.toList(
            DeepLinkWalletKey.chatHistoryPath
        )
    }

    override fun handleDeepLink(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult {
        // Opens chat history; the result returned is notHandled() either way.
        ImChatModule.jumpToTarget(activity, EnterChatHistoryActivityParams())
        return notHandled()
    }
}
