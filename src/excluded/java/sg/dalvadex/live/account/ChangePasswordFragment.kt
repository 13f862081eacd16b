package sg.dalvadex.live.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.BackClickListener
import sg.cymeza.voicechat.ChangePasswordViewModel
import sg.cymeza.voicechat.ErrorCollector
import sg.cymeza.voicechat.FragmentChangePasswordBinding
import sg.cymeza.voicechat.LayoutTitleBarBinding
import sg.cymeza.voicechat.PasswordInputWatcher
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResultCollector
import sg.cymeza.voicechat.SubmitClickAction
import sg.cymeza.voicechat.SwitchCallable
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.ViewPostAction
import sg.cymeza.voicechat.throttleClick
import sg.dalvadex.live.account.widget.AccountPasswordView
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment

/**
 * Screen for changing the password. The old and new password fields gate the action button.
 */
class ChangePasswordFragment : BaseLoginFragment() {
    val viewModel: ChangePasswordViewModel by viewModels<ChangePasswordViewModel>()
    var binding: FragmentChangePasswordBinding? = null
    override fun getLogTag(): String = "ChangePasswordFragment#"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dz, container, false)
        // missingId is set before each lookup, so the exception names the first missing view.
        // tv_tip and tv_title must be present but are not kept in the binding.
        var missingId = R.id.apv_new_password
        run {
            val newPasswordView = ViewLookup.findChild(R.id.apv_new_password, view)
                    as AccountPasswordView? ?: return@run
            missingId = R.id.apv_old_password
            val oldPasswordView = ViewLookup.findChild(R.id.apv_old_password, view)
                    as AccountPasswordView? ?: return@run
            missingId = R.id.btn_action
            val actionButton = ViewLookup.findChild(R.id.btn_action, view)
                    as UIDesignCommonButton? ?: return@run
            missingId = R.id.layout_title_bar
            val titleBarView = ViewLookup.findChild(R.id.layout_title_bar, view) ?: return@run
            val titleBar = LayoutTitleBarBinding.bind(titleBarView)
            missingId = R.id.tv_tip
            if (ViewLookup.findChild(R.id.tv_tip, view) as TextView? == null) return@run
            missingId = R.id.tv_title
            if (ViewLookup.findChild(R.id.tv_title, view) as TextView? == null) return@run

            val root = view as ConstraintLayout
            binding = FragmentChangePasswordBinding(root, newPasswordView, oldPasswordView, actionButton, titleBar)
            return root
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the title bar's status bar space so the title clears the system status bar.
        binding?.titleBar?.statusBarSpace?.let { applyStatusBarPadding(it) }

        binding?.titleBar?.backButton?.setOnClickListener(BackClickListener(this, 0))

        binding?.let {
            it.newPasswordView?.onUserInteraction = PasswordInputWatcher(this, 0)
            it.oldPasswordView?.onUserInteraction = SwitchCallable(this, 1)
            it.btnAction?.throttleClick(200L, SubmitClickAction(this, 0))
        }

        binding?.newPasswordView?.findInputView()?.let {
            // ViewPostAction runs on the new-password input 100 ms after the view is created.
            it.postDelayed(ViewPostAction(it, 4), 100L)
        }
        // Each collect suspends, so the two channels need separate coroutines. Both are cancelled
        // with the fragment's lifecycleScope.
        lifecycleScope.launch { viewModel.resultChannel.collect(ResultCollector(this@ChangePasswordFragment)) }
        lifecycleScope.launch { viewModel.errorChannel.collect(ErrorCollector(this@ChangePasswordFragment)) }
    }

    /**
     * Clicks are handled by the listeners set in onViewCreated.
     */
    override fun onClick(view: View?) {}

    fun updateButtonState() {
        binding?.let {
            // The button is enabled only when both the old and the new password report
            // isPasswordLongEnough.
            it.btnAction.setButtonEnabled(it.newPasswordView.isPasswordLongEnough && it.oldPasswordView.isPasswordLongEnough)
        }
    }

    override fun handleBack() {
        // Back switches to fragment 6 with no arguments.
        switchFragment(6, null)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
