/*
 * Handles the wallet deep link by claiming only the DeepLinkWalletKey path and then opening the
 * wallet screen, tagged with the deep-link payment source, whatever the URI holds.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.pay.common.PayClientSource

class DeepLinkWalletHandler : DeepLinkHandler5() {
    override fun getSupportedPaths(): List<String> {
        return ListUtils.listOf(DeepLinkWalletKey.path)
    }

    override fun dispatch(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult {
        WalletActivity.Launcher.start(activity, PayClientSource.DEEPLINK_WALLET_ACTIVITY)
        // Reports the link as handled as soon as the launch call returns.
        return DeepLinkHandler5.handledResult()
    }
}
