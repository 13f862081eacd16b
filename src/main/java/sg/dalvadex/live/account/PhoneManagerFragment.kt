/*
 * Shows the account's bound phone number and opens the change-number and change-password pages
 * inside the login host. onViewCreated starts collecting the view model's phone flow before it
 * triggers the fetch, so the fetched value reaches the text view and pendingPhone. Back closes the
 * whole host activity instead of returning to an earlier page.
 */
package sg.dalvadex.live.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.FileStreams
import sg.cymeza.voicechat.PhoneManagerBinding
import sg.cymeza.voicechat.PhoneManagerViewModel
import sg.cymeza.voicechat.setThrottledClickListener
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment

class PhoneManagerFragment : BaseLoginFragment() {

    /**
     * Every use goes through a safe call, so a call made when the binding is null does nothing.
     */
    private var binding: PhoneManagerBinding? = null

    override val logTag = "PhoneManagerFragment#"

    private val viewModel by viewModels<PhoneManagerViewModel>()

    /**
     * Holds the last value collected from the phone flow, and stays empty until the first
     * emission.
     */
    private var pendingPhone = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PhoneManagerBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.headerBinding?.spaceStatusBar?.let { applyStatusBarPadding(it) }
        lifecycleScope.launch {
            // The collector runs in the fragment's lifecycleScope, and collectLatest drops the
            // work for an older value when a newer one arrives.
            viewModel.phone.collectLatest { phone ->
                pendingPhone = phone
                binding?.tvPhoneNum?.text = phone
            }
        }
        // The fetch is triggered after the collector is launched, so its result is shown through
        // the flow.
        viewModel.fetchEncryptedPhone()
        binding?.headerBinding?.tvBarTitle?.isVisible = true
        binding?.headerBinding?.ivBack?.setOnClickListener { handleBack() }
        binding?.accountView3?.setThrottledClickListener(200L) {
        }
        // Changing the number first verifies the bound one (type 12 comes back here); the
        // password row opens the change-password page.
        binding?.accountView1?.setThrottledClickListener(200L) {
            switchFragment(5, FileStreams.pinBundle("", VERIFY_BOUND_PHONE, 5.toByte()))
        }
        binding?.accountView2?.setThrottledClickListener(200L) {
            switchFragment(8, null)
        }
    }

    override fun handleBack() {
        // Finishes the host activity, which ends the whole flow and does not step back one page.
        loginActivity.finish()
    }

    override fun onClick(v: View?) {

    }

    companion object {
        const val VERIFY_BOUND_PHONE = 12
    }
}
