/*
 * Answers a PK deep link by finding PkExternalViewModel on the current activity, emitting 1 on its
 * startEvents and reporting the action. Its supported paths are DeepLinkWalletKey.paths passed
 * through CodeConverter.convert.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter

class PkDeepLinkHandler : DeepLinkHandler5() {
    override fun getSupportedPaths(): List<String> {
        val paths = DeepLinkWalletKey.paths
        return CodeConverter.convert(paths)
    }

    override fun handleDeepLink(
        activity: Activity,
        srcIntent: Intent,
        deepLinkUri: DeepLinkUri
    ): DispatchResult {
        var pkViewModel: PkExternalViewModel? = null
        // Only OwnerProvider activities are searched. Any other activity, or one without the
        // model, yields an error result with no event and no report.
        if (activity is OwnerProvider) {
            pkViewModel = ViewModelHelper2.findViewModel(activity, PkExternalViewModel::class.java) as PkExternalViewModel?
        }
        if (pkViewModel == null) {
            return error("PkViewModel isn't create", false)
        }
        val openPkConsole = 1
        YYLog.info("CommonPK_PkExternalVM", "postEvent $openPkConsole")
        BaseViewModel.emitLater(openPkConsole, pkViewModel.startEvents)
        RoomDetailReporter.reportMoreFuncIcon("2", "5")
        return success()
    }
}
