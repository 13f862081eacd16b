/*
 * Handles a click for one of two fragment types, chosen by mode. In mode 0 the fragment must be a
 * PhoneBindPwdVerifyFragment. An activated view launches work on its view model's scope: a
 * DelayedRetryJob for verify types 12 and 3, or a PinCodeSubmitCoroutine for any other type. An
 * inactive view only shows a toast. Any other mode treats the fragment as a
 * MultiRoomSettingsDialog and asks it to exit.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.coroutines.launch
import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.component.multiroomtheme.MultiRoomSettingsDialog

class PhoneBindClickListener(
    private val fragment: Fragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A fragment of the wrong type for its mode throws ClassCastException.
        if (mode == 0) {
            val verifyFragment = fragment as PhoneBindPwdVerifyFragment
            if (view.isActivated) {
                val viewModel = verifyFragment.getViewModel()
                val activity = verifyFragment.activity
                if (verifyFragment.getVerifyType() == 12 || verifyFragment.getVerifyType() == 3) {
                    // Verify type 12 maps to operation type 4, and type 3 maps to operation type
                    // 3.
                    val opType = (if (verifyFragment.getVerifyType() == 12) 4 else 3).toByte()
                    // Unlike the other branch, this path passes the activity through as it is,
                    // null included.
                    CoroutineBuilders.launch(
                        viewModel.getScope(),
                        null,
                        null,
                        DelayedRetryJob(viewModel, opType, activity, null),
                        7
                    )
                } else {
                    // Without an activity there is nothing to report errors on, so no request is sent.
                    val host = activity ?: return
                    val rebind = verifyFragment.isRebind()
                    // The rebind flag is read at click time and passed into the coroutine as a
                    // value.
                    viewModel.getScope().launch { PinCodeSubmitCoroutine(viewModel, rebind, host).doWork() }
                }
            } else {
                // The v0 string is taken from NewResourceUtils, or from ResourceUtils if that
                // lookup throws.
                ToastUtils.showToast(
                    0, try {
                        NewResourceUtils.getString(R.string.v0)
                    } catch (exception: Exception) {
                        ResourceUtils.getString(R.string.v0)
                    }
                )
            }
        } else {
            (fragment as MultiRoomSettingsDialog).tryExit()
        }
    }
}
