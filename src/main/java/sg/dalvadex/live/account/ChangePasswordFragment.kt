/*
 * Password-change screen shown inside the login flow. Each change in either password input runs
 * SwitchCallable(this, 1), and the action button validates both inputs and passes the trimmed
 * passwords to the view model. Two coroutines collect the view model's result and error channels.
 * A true result shows a toast and switches to fragment 6, which back navigation also does; an
 * error code becomes a toast message.
 */
package sg.dalvadex.live.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ChangePasswordBinding
import sg.cymeza.voicechat.ChangePasswordViewModel
import sg.cymeza.voicechat.CoroutineAwaiter
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SwitchCallable
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewPostAction
import sg.cymeza.voicechat.setThrottledClickListener
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment

class ChangePasswordFragment : BaseLoginFragment() {
    val viewModel: ChangePasswordViewModel by viewModels()
    var binding: ChangePasswordBinding? = null
    override val logTag: String = "ChangePasswordFragment#"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ChangePasswordBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status-bar spacer in the title bar gets its padding from the base class helper.
        binding?.titleBar?.spaceStatusBar?.let { applyStatusBarPadding(it) }

        binding?.titleBar?.ivBack?.setOnClickListener { handleBack() }

        binding?.let {
            // Both callbacks run on every change to either password.
            it.newPasswordView.onPasswordChangedCallback = { SwitchCallable(this, 1).invoke() }
            it.oldPasswordView.onPasswordChangedCallback = { SwitchCallable(this, 1).invoke() }
            it.btnAction.setThrottledClickListener(200L) { submit() }
        }

        binding?.newPasswordView?.getEtPassword()?.let {
            // ViewPostAction focuses the new-password input 100 ms after the view is created.
            it.postDelayed(ViewPostAction(it, 4), 100L)
        }
        // Both collectors run in the fragment's lifecycleScope and are cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            viewModel.resultChannel.collect { changed ->
                if (changed) {
                    ToastUtils.showToastByResId(R.string.password_changed, 0)
                    switchFragment(6, null)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.errorChannel.collect { resCode ->
                LogFacade.info(logTag, "changePassword failed resCode:$resCode")
                // The result code is turned into message text before the toast.
                ToastUtils.showToast(0, CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), resCode))
            }
        }
    }

    private fun submit() {
        // Without a binding, submit does nothing.
        val b = binding ?: return
        // The new password's format check shows its own toast when it fails.
        if (!b.oldPasswordView.isPasswordLongEnough() || !b.newPasswordView.checkPasswordFormat()) {
            return
        }
        // Both passwords are trimmed, so leading and trailing spaces are never sent.
        viewModel.changePassword(b.oldPasswordView.getPassword().trim(), b.newPasswordView.getPassword().trim())
    }

    /**
     * Clicks are handled by the listeners set in onViewCreated instead.
     */
    override fun onClick(view: View?) {}

    /**
     * The button is enabled only when both inputs are long enough; the format of the new password
     * is checked only on submit.
     */
    fun updateButtonState() {
        binding?.let {
            it.btnAction.setButtonEnabled(it.newPasswordView.isPasswordLongEnough() && it.oldPasswordView.isPasswordLongEnough())
        }
    }

    /**
     * Back goes to fragment 6, the same target as a successful change.
     */
    override fun handleBack() {
        switchFragment(6, null)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
