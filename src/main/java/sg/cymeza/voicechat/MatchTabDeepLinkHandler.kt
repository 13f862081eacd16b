/*
 * A deep link handler for the coffee chat path that opens the main activity on its match tab, with
 * coffee chat shown and room activity restore suppressed.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.MainActivity

class MatchTabDeepLinkHandler : DeepLinkHandler5() {
    override fun getSupportedPaths(): List<String> =
        CodeConverter.listOf(DeepLinkWalletKey.COFFEE_CHAT)

    override fun handleDeepLink(
        activity: Activity,
        srcIntent: Intent,
        deepLinkUri: DeepLinkUri,
    ): DispatchResult {
        val intent = Intent(activity, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, finishing the activities
            // above it and delivering this intent to it, instead of stacking a new instance.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("tab", "match")
            putExtra("extra_show_coffee_chat", true)
            putExtra("extra_do_not_restore_room_activity", true)
        }
        return launch(activity, intent, srcIntent)
    }
}
