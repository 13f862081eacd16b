package sg.cymeza.voicechat

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.facebook.FacebookException
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicReference
import sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.login.phone.LoginPhoneActivity
import sg.dalvadex.live.web.WebProcessActivity

/**
 * holder has a different type depending on which interface is invoked. Each callback casts it, so
 * a holder of the wrong type throws ClassCastException.
 */
class MultiCallbackHolder(
    @JvmField val holder: Any?,
) : CallbackToFutureAdapter.Resolver<Any>,
    FeatureManager.Callback,
    IBaseDialog.DialogActionListener,
    UIDesignEmptyLayout.ActionListener {

    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        val atomicReference = holder as AtomicReference<CallbackToFutureAdapter.Completer<Any>>
        atomicReference.set(completer)
        return "Terminate InputBuffer"
    }

    override fun onCompleted(enabled: Boolean) {
        val key = holder as String?
        FacebookException.z(key, enabled)
    }

    override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
        val loginActivity = this.holder as LoginPhoneActivity

        // Only the positive action switches fragments. The dialog is dismissed for every action.
        if (which == IBaseDialog.DialogAction.POSITIVE) {
            loginActivity.switchFragment3(
                10, LoginParams.build(
                    loginActivity.phoneViewModel.phoneNumber.getValue(),
                    loginActivity.phoneViewModel.countryCode.getValue(),
                    3
                )
            )
        }
        dialog.dismiss()
    }

    override fun onAction() {
        val webActivity = holder as WebProcessActivity
        webActivity.loadUrl()
    }
}
