/*
 * Handles the login deep-link path. Visitors are sent to the login page. A logged-in user is
 * asked, in a cancelable dialog, whether to leave the logged-in state, and LogoutDialogListener
 * handles the buttons.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.login.page.LoginPageActivity

class LogoutDialogHandler : DeepLinkHandler5() {
    override fun getSupportedPaths(): List<String> = CodeConverter.toList(DeepLinkWalletKey.LOGIN_HOST)

    override fun handleDeepLink(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult? {
        if (LoginStateManager.isVisitor()) {
            LoginPageActivity.launch(activity)
        } else {
            val builder = DialogBuilder(activity, "logout")
            builder.message("当前已是登录态，是否需要退出登录态？")
            builder.positiveText(R.string.abn)
            builder.negativeText(R.string.abk)
            builder.cancelableSet = true
            builder.cancelable = true
            builder.canceledOnTouchOutsideSet = true

            builder.canceledOnTouchOutside = true
            builder.onButtonAction = LogoutDialogListener(activity)
            // The dialog is shown only from a CompatBaseActivity; any other activity gets no
            // dialog.
            if (activity is CompatBaseActivity<*>) {
                activity.showDialog(builder)
            }
        }
        return notHandled()
    }
}
