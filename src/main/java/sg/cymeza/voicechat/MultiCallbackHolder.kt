/*
 * Implements four unrelated callbacks, and each one casts `holder` to a different type. The
 * completer resolver expects an `AtomicReference`, the feature callback a `String` message, the
 * dialog action a `LoginPhoneActivity`, and the empty-layout action a `WebProcessActivity`. An
 * instance only works for the callback that matches its holder; any other callback fails its cast
 * with a `ClassCastException`.
 */
package sg.cymeza.voicechat

import androidx.concurrent.futures.CallbackToFutureAdapter
import android.os.Bundle
import sg.cymeza.voicechat.common.PhoneNumUtils
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicReference
import sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.login.phone.LoginPhoneActivity
import sg.dalvadex.live.web.WebProcessActivity

class MultiCallbackHolder(
    @JvmField val holder: Any?,
) : CallbackToFutureAdapter.Resolver<Any>,
    FeatureManager.Callback,
    IBaseDialog.ActionListener,
    UIDesignEmptyLayout.ActionListener {

    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        val atomicReference = holder as AtomicReference<CallbackToFutureAdapter.Completer<Any>>
        atomicReference.set(completer)
        return "Terminate InputBuffer"
    }

    /** The error-report feature check of a FacebookException: when enabled, its message is saved. */
    override fun onCompleted(enabled: Boolean) {
        val message = holder as String?
        if (enabled) {
            try {
                ErrorReportHandler.save(message)
            } catch (e: Exception) {
                // Saving an error report must never raise another error.
            }
        }
    }

    /**
     * Every action dismisses the dialog, but only POSITIVE navigates.
     */
    override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
        val loginActivity = this.holder as LoginPhoneActivity

        if (which == IBaseDialog.DialogAction.POSITIVE) {
            val country = loginActivity.phoneViewModel.currentCountry.value
            val phone = loginActivity.phoneViewModel.recentPhone.value.orEmpty()
            // Page 10 is the password verify page, which reads the number from "phone_no".
            val bundle = Bundle()
            // For example, prefix 65 and phone 81234567 format "+6581234567". With no country the
            // result is "+81234567", and a null format result becomes "".
            bundle.putString("phone_no", PhoneNumUtils.format("+${country?.prefix ?: ""}$phone") ?: "")
            loginActivity.switchFragment(10, bundle)
        }
        dialog.dismiss()
    }

    /**
     * The empty-layout action reloads the web page.
     */
    override fun onAction() {
        val webActivity = holder as WebProcessActivity
        webActivity.loadUrl()
    }
}
