/*
 * Runs the pin code entry page of the phone login flow. It builds its views by hand and reads the
 * phone number, country, pin type and flags from the fragment arguments. It then wires the input,
 * resend line, submit button and optional hint to three view models. Typed text, or a code filled
 * in from an SMS, goes to PinCodeViewModel, whose LiveData drive the title, the resend line, its
 * activation state and error toasts. Submitting a six-character code posts a LoginStep.PinVerify
 * to the activity-scoped PhoneLoginViewModel. The pin type chooses the button text, the reports
 * sent, whether a code is requested on entry and where back navigation goes.
 */
package sg.dalvadex.live.login.phone.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import com.yy.iheima.util.Country
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.DialogBinding2
import sg.cymeza.voicechat.EmptyTextWatcher
import sg.cymeza.voicechat.LiveDialogHelper
import sg.cymeza.voicechat.LogUtil
import sg.cymeza.voicechat.LoginStep
import sg.cymeza.voicechat.LoginUtils
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PhoneLoginViewModel
import sg.cymeza.voicechat.PinCodeViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SmsPinCodeViewModel
import sg.cymeza.voicechat.TitleBarBinding
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.CoroutineAwaiter
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewPostAction
import sg.dalvadex.live.login.report.LoginPageReporter
import sg.dalvadex.live.pkd.ShapeConstraintLayout
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

/**
 * pin code input page in phone login.
 */

class LoginPhonePinCodeFragment : BaseLoginFragment() {
    /**
     * Used as logTag and in this page's log lines.
     */
    private val TAG = "LoginPhonePinCodeFragment"

    /**
     * Set only in onCreateView; onViewCreated and onClick read it, so reading it before
     * onCreateView has run throws because it is lateinit.
     */
    private lateinit var viewBinding: DialogBinding2
    override val logTag: String
        get() = TAG

    /**
     * Forwards every edit of the input to the pin code view model, turning a null Editable into an
     * empty string, so inputCode follows the field.
     */
    private val pinCodeWatcher = object : EmptyTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            getPinCodeViewModel().inputPinCode(s?.toString().orEmpty())
        }
    }

    /**
     * Scoped to this fragment, so its state, including the countdown and the typed code, ends with
     * the fragment; mLoginViewModel below is activity-scoped instead.
     */
    private val pinCodeViewModel: PinCodeViewModel by viewModels()
    @JvmName("pinCodeViewModelOf")
    private fun getPinCodeViewModel() : PinCodeViewModel {
        return pinCodeViewModel
    }

    /**
     * Fragment-scoped; it takes SMS consent results and emits pinCodeEvent, which fills the input.
     */
    private val mSmsViewModel: SmsPinCodeViewModel by viewModels()

    fun getSmsViewModel() = mSmsViewModel

    /**
     * Shared with the host activity and its other fragments, so steps posted here outlive this
     * page.
     */
    private val mLoginViewModel: PhoneLoginViewModel by activityViewModels()

    /**
     * Each of these reads the fragment arguments once, on first use, and keeps that value; the
     * arguments must be set before the page first reads them.
     */
    private val loginType by lazy { getLoginType() }
    private val phoneNumber : String by lazy { getPhoneNo() }
    private val country: Country by lazy { getPhoneCountry() }
    private val resultCode by lazy { getResultCode() }
    private val setPwdFlag by lazy { getSetPwdFlag() }

    private val phoneLongLong by lazy { getPhoneLong() }

    /**
     * Sends a page report with source "2" only for pin types other than 6 and 7; for example, type
     * 1 with btnType "3" is reported, while type 7 sends nothing.
     */
    private fun reportPage(btnType: String) {
        if (loginType != 7.toByte() && loginType != 6.toByte()) {
            LoginPageReporter.report(btnType, "2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.ej, container, false)

        // each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.btn_action
        val btnAction = ViewBindingUtils.findChildViewById(R.id.btn_action, view) as UIDesignCommonButton?
        if (btnAction != null) {
            missingId = R.id.clPinCode
            if ((ViewBindingUtils.findChildViewById(R.id.clPinCode, view) as ShapeConstraintLayout?) != null) {
                missingId = R.id.etPinCode
                val etPinCode = ViewBindingUtils.findChildViewById(R.id.etPinCode, view) as EditText?
                if (etPinCode != null) {
                    missingId = R.id.layout_title_bar
                    val layoutTitleBar = ViewBindingUtils.findChildViewById<View>(R.id.layout_title_bar, view)
                    if (layoutTitleBar != null) {
                        val title = TitleBarBinding.bind(layoutTitleBar)
                        missingId = R.id.tvContent
                        val tvContent = ViewBindingUtils.findChildViewById(R.id.tvContent, view) as TextView?
                        if (tvContent != null) {
                            missingId = R.id.tvCountDown
                            val tvCountDown = ViewBindingUtils.findChildViewById(R.id.tvCountDown, view) as TextView?
                            if (tvCountDown != null) {
                                missingId = R.id.tv_switch_login
                                val tvSwitchLogin = ViewBindingUtils.findChildViewById(R.id.tv_switch_login, view) as TextView?
                                if (tvSwitchLogin != null) {
                                    missingId = R.id.tvTitle
                                    if ((ViewBindingUtils.findChildViewById(R.id.tvTitle, view) as TextView?) != null) {
                                        // The root must be a ConstraintLayout; clPinCode and
                                        // tvTitle are only checked for presence and are not kept
                                        // in the binding.
                                        val rootView = view as ConstraintLayout
                                        viewBinding = DialogBinding2(
                                            rootView,
                                            btnAction,
                                            etPinCode,
                                            title,
                                            tvContent,
                                            tvCountDown,
                                            tvSwitchLogin,
                                        )
                                        return rootView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is null; missingId then holds the first one not found.
        // For example, if tvCountDown is absent, the message names tvCountDown even when later
        // views are also missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set to this fragment, and onClick dispatches on which view was clicked.
        applyStatusBarPadding(viewBinding.statusView.spaceStatusBar)
        viewBinding.statusView.ivBack.setOnClickListener(this)
        viewBinding.subtitleView.setOnClickListener(this)
        viewBinding.submitButton.setOnClickListener(this)
        viewBinding.input.addTextChangedListener(pinCodeWatcher)

        // The hint is shown and made clickable only for pin type 2 when set_pwd is true; otherwise
        // it keeps its layout visibility and has no listener.
        if (loginType == 2.toByte()) {
            val bundle = arguments
            if (bundle != null && bundle.getBoolean("set_pwd")) {
                viewBinding.hintView.apply{
                    visibility = View.VISIBLE
                    setOnClickListener(this@LoginPhonePinCodeFragment)
                }
            }
        }

        // update button text
        val actionButtonRes = when (loginType) {
            2.toByte() -> R.string.uy
            1.toByte() -> R.string.v6
            7.toByte() -> R.string.zy
            6.toByte() -> R.string.a8f
            else -> null
        }
        // Pin types not listed in the when leave the button with its layout text.
        actionButtonRes?.let { res ->
            viewBinding.submitButton.setText(
                try {
                    // Any exception from NewResourceUtils falls back to ResourceUtils for the same
                    // id.
                    NewResourceUtils.getString(res)
                } catch (e: Exception) {
                    ResourceUtils.getString(res)
                }
            )
        }

        getPinCodeViewModel().let { viewModel ->
            viewModel.subTitle.observe(this) { viewBinding.subtitleView.text = it }
            viewModel.phoneText.observe(this) { viewBinding.titleView.text = it }
            // The resend line takes clicks as a resend only while a resend is allowed.
            viewModel.resendTimer2.distinctUntilChanged().observe(this) { viewBinding.subtitleView.isActivated = it == true }
            // Each error code is turned into a message by CoroutineAwaiter.getErrorMessage and
            // shown as a toast.
            viewModel.errorLiveData.observe(this) { code ->
                ToastUtils.showToast(0, CoroutineAwaiter.getErrorMessage(requireContext(), code))
            }
        }
        // SMS autofill is set up only when showBackButton is true. The received flag is reset
        // before the retriever starts, and each pinCodeEvent replaces the input text, which also
        // fires pinCodeWatcher.
        if (showBackButton) {
            getSmsViewModel().updateHasReceiveSms(false)
            SmsPinCodeViewModel.startSmsRetriever()
            // A code read from the SMS goes straight into the input, with the cursor after it.
            getSmsViewModel().pinCodeEvent.observe(this) { event ->
                viewBinding.input.setText(event.first)
                viewBinding.input.setSelection(viewBinding.input.text.length)
            }
        }

        // The view model gets the number, country and long form before this page makes any pin
        // request.
        getPinCodeViewModel().start(
            phoneNumber,
            country,
            phoneLongLong
        )

        // request a pin code as soon as the page is entered
        if (loginType == 1.toByte() || (loginType == 2.toByte() && setPwdFlag ) || loginType == 6.toByte()) {
            // Types 1 and 6, and type 2 with set_pwd, ask for a code on entry; type 7 and type 2
            // without the flag wait for the resend line.
            getPinCodeViewModel().requestPinCodeForBackPinPage()
        }
        viewBinding.input.postDelayed(ViewPostAction(viewBinding.input, 5), 100L)
        // Reported with "1" each time the view is created.
        reportPage("1")
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Here resultCode is the parameter and shadows the lazy resultCode property that
        // navigateBack uses; request codes other than 12304 are only passed to super.
        super.onActivityResult(requestCode, resultCode, data)
        // result of the SMS user consent prompt
        if (requestCode == 12304) {
            getSmsViewModel().handleSmsConsentData(resultCode, data)
        }
    }

    fun navigateBack() {
        when (loginType) {
            7.toByte() -> {
                // Type 7 closes the activity only when the argument result code equals 4; any
                // other value returns to fragment 6.
                if (resultCode == 4) {
                    // close
                    loginActivity.finish()
                } else {
                    switchFragment(6, null)
                }
            }

            6.toByte() -> {
                // Type 6 goes back to fragment 1, which reads the number from the shared view model.
                switchFragment(1, null)
            }

            else -> {
                // Every other type, including 0 when pin_type is missing, returns to fragment 1.
                switchFragment(1, null)
            }
        }
    }

    override fun handleBack() {
        LogUtil.i(TAG, "onBackPressed() ")
        // A countdown from 1 to 60 asks for confirmation first, while null, 0 or any value above
        // 60 leaves at once; for example, 45 shows the dialog and 0 navigates back directly.
        if (getPinCodeViewModel().countDown.value in 1..60) {
            // Leaving is confirmed in the dialog; cancelling keeps the countdown page.
            LiveDialogHelper.showOptionsDialog(loginActivity) { confirmed -> if (confirmed) navigateBack() }
        } else {
            navigateBack()
        }
    }

    override fun onClick(v: View?) {
        when(v) {
            viewBinding.statusView.ivBack -> {
                handleBack()
            }

            viewBinding.subtitleView -> {
                if (viewBinding.subtitleView.isActivated) {
                    reportPage("4")
                    // Type 6 resends through the bind-page request and passes showBackButton;
                    // every other type uses requestPinCode with its type.
                    if (loginType == 6.toByte()) {
                        getPinCodeViewModel().requestPinCodeForBindPage(loginType, showBackButton)
                    } else {
                        getPinCodeViewModel().requestPinCode(loginType)
                    }
                } else {
                    // While a resend is not allowed, the click only shows the v0 message.
                    val text = try {
                        NewResourceUtils.getString(R.string.v0)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.v0)
                    }
                    ToastUtils.showToast(0, text)
                }
            }

            viewBinding.submitButton -> {
                if (loginType == 6.toByte()) {
                    SettingBtnClickReporter.report("12")
                }
                // The page report "3" is sent before validation, so taps with an incomplete code
                // are reported too; type 6 also sends setting report "12" first.
                reportPage("3")
                // Only a code of exactly six characters passes; for example, "12345" or "1234567"
                // shows the uw toast and posts nothing.
                if (getPinCodeViewModel().inputCode.value.length != 6) {
                    LogUtil.w(TAG, "onClick() pin code length id invalid")
                    ToastUtils.showToast(0, getString(R.string.uw))
                    return
                }

                // Types 6 and 7 carry the view model's phoneLong into PinVerify; every other type
                // sends 0L there.
                val step = if (loginType == 6.toByte() || loginType == 7.toByte()) {
                    LoginStep.PinVerify(
                        getPinCodeViewModel().inputCode.value, loginType, phoneNumber, country, getPinCodeViewModel().phoneLong
                    )
                } else {
                     LoginStep.PinVerify(
                            getPinCodeViewModel().inputCode.value, loginType, phoneNumber, country, 0L
                        )
                }
                // The step goes to the activity-scoped view model, and this fragment does not wait
                // for its outcome.
                mLoginViewModel.postStep(step)
            }

            viewBinding.hintView -> {
                // Posts a PendingStep and reports "14" with source "2" directly, so this report
                // skips reportPage's type filter.
                mLoginViewModel.postStep(LoginStep.PendingStep())
                LoginPageReporter.report("14", "2")
            }
        }
    }

    private fun getPhoneNo(): String {
        // A missing arguments bundle or key yields an empty number.
        return arguments?.getString("phone_no").orEmpty()
    }

    private fun getPhoneCountry(): Country {
        // Falls back to a default Country when the arguments or the entry are missing.
        return arguments?.getParcelable<Country>("country") ?: Country()
    }

    @JvmName("loginTypeOf")
    private fun getLoginType(): Byte {
        // The page's pin type, as FileUtils.buildPhoneBundle stores it; 0 when absent.
        return arguments?.getByte("pin_type") ?: 0
    }

    @JvmName("resultCodeOf")
    private fun getResultCode(): Int {
        // RESULT_NORMAL applies only when the fragment has no arguments; a bundle without the key
        // gives getInt's default of 0.
        return arguments?.getInt(LoginUtils.KEY_RESULT_CODE)?: LoginUtils.RESULT_NORMAL
    }

    @JvmName("setPwdFlagOf")
    private fun getSetPwdFlag(): Boolean {
        // False when the arguments or the flag are missing; onViewCreated also reads set_pwd
        // directly for the hint.
        return arguments?.getBoolean("set_pwd") ?: false
    }

    private fun getPhoneLong(): Long {
        // 0L when absent; onViewCreated passes it to the pin code view model's start as the third
        // argument.
        return arguments?.getLong("phone") ?: 0L
    }
}
