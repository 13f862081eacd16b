/*
 * Runs the phone number entry page of the login flow. onCreateView looks up the layout's views and
 * builds viewBinding, which every later step uses, so it must finish before onViewCreated. Typing
 * and clicks go to the fragment-scoped verifyViewModel, whose LiveData streams drive page
 * switches, toasts and error dialogs here. The activity-scoped phoneViewModel keeps the last
 * number and country across page changes, and it receives the final login step. The lazily read
 * type picks one of two sending paths, the title, the back behaviour and whether pages are
 * reported.
 */
package sg.dalvadex.live.login.phone.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.ActionFunction
import sg.cymeza.voicechat.ActionRunner2
import sg.cymeza.voicechat.CountryLoader
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DeferredAction3
import sg.cymeza.voicechat.EmptyTextWatcher
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStep
import sg.cymeza.voicechat.MultiTaskFunction
import sg.cymeza.voicechat.PhoneCountryCallback
import sg.cymeza.voicechat.PhoneHintHelper
import sg.cymeza.voicechat.PhoneLoginViewModel
import sg.cymeza.voicechat.PhoneNumberErrorDialogs
import sg.cymeza.voicechat.phoneVerify
import sg.cymeza.voicechat.PhoneVerifyState
import sg.cymeza.voicechat.PhoneVerifyViewModel
import sg.cymeza.voicechat.ProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.TitleBarBinding
import sg.cymeza.voicechat.ViewBindingUtils
import sg.dalvadex.live.login.report.LoginPageReporter
import sg.dalvadex.live.pkd.ShapeConstraintLayout

/**
 * 输入手机号 的fragment 也分为 editPhone和 changePhoneNumber两种场景
 */
class LoginPhoneVerifyFragment : BaseLoginFragment(), View.OnClickListener {
    internal val TAG: String = "LoginPhoneVerifyFragment"
    /**
     * Scoped to this fragment, so its state is cleared with the fragment, while phoneViewModel
     * below is shared by every fragment of the same activity.
     */
    private val verifyViewModel: PhoneVerifyViewModel by viewModels()
    internal fun getVerifyViewModel(): PhoneVerifyViewModel = verifyViewModel
    private val phoneViewModel: PhoneLoginViewModel by activityViewModels()
    /**
     * Created on first use, either in onActivityResult or in the hint request near the end of
     * onViewCreated, and cast to PhoneHintHelper.
     */
    private val hintClient: PhoneHintHelper by lazy { ActionRunner2(this, 6).invoke() as PhoneHintHelper }

    internal lateinit var viewBinding: ProfileEditBinding
    /**
     * Each edit pushes the whole current text to the view model, with a null Editable saved as an
     * empty string.
     */
    private val phoneWatcher = object : EmptyTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            verifyViewModel.saveCurrentPhone(s?.toString() ?: "")
        }
    }
    /**
     * Read once on first access and narrowed to Byte. The values 5 and 6 are compared throughout
     * for back handling, reporting, the send path, the title and the hint request.
     */
    private val type: Byte by lazy { (MultiTaskFunction(this, 4).invoke() as Number).toByte() } //正常的输入手机号 还是编辑
    private val initialPhone: String by lazy { DeferredAction3(this, 3).invoke() as String }
    private val flowMode: Int by lazy { (ActionFunction(this, 2).invoke() as Number).toInt() }
    override val logTag: String
        get() = TAG

    /**
     * When type is 5 and flowMode is not 2, back switches to page 6 instead of closing. For
     * example, type 5 with flowMode 1 switches, while type 5 with flowMode 2 finishes the
     * activity.
     */
    override fun handleBack() {
        LogFacade.info(logTag, "onBackPressed() ")
        if (type.toInt() == 5 && flowMode != 2) {
            switchFragment(6, null)
            return
        }
        activity?.finish()
    }

    /**
     * Only reports when type is neither 5 nor 6, always with "1" as the second argument.
     */
    private fun reportPage(page: String) {
        if (type.toInt() != 6 && type.toInt() != 5) {
            LoginPageReporter.report(page, "1")
        }
    }

    // 国家选择页面返回的结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The hint helper gets the result first, and if it consumes it, nothing else is handled.
        if (hintClient.onActivityResult(requestCode, resultCode, data)) return
        // Only an OK result for request code 12289 is handled. An empty or missing ISO is only
        // logged, and the current country stays.
        if (requestCode == 12289 && resultCode == Activity.RESULT_OK) {
            val countryIso = data?.getStringExtra("extra_country_iso")
            if (countryIso.isNullOrEmpty()) {
                LogFacade.error(logTag, "onActivityResult() country selection is empty")
            } else {
                verifyViewModel.updateCountry(CountryLoader.findCountryByCode(loginActivity.applicationContext,
                                                                              countryIso))
            }
        }
    }

    /**
     * Matches the clicked view by identity against the bound views, and ignores any other view.
     */
    override fun onClick(v: View) {
        when (v) {
            viewBinding.avatarView.ivBack -> {
                handleBack()
            }

            viewBinding.priceView -> {
                reportPage("2")
                verifyViewModel.chooseCountry(loginActivity)
            }

            viewBinding.actionButton -> {
                reportPage(page = "3") // 页面点击上报 下一步
                // Types 5 and 6 send through the view model with the host activity, and nothing is
                // sent if the fragment is detached. Other types launch phoneVerify in the view
                // model's scope, so the click returns before it finishes.
                if (type.toInt() == 5 || type.toInt() == 6) {
                    activity?.let {
                        verifyViewModel.sendPhone(type, showBackButton, it)
                    }
                } else {
                    CoroutineBuilders.launchWithDefaults(verifyViewModel.scope) { phoneVerify(verifyViewModel) }
                }

                // Stores the trimmed number and the current country in the shared model, so a
                // recreated page restores them in onViewCreated.
                phoneViewModel.phoneNumber = viewBinding.inputField.text.toString().trim()
                phoneViewModel.country = verifyViewModel.countryLiveData.value

            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        val rootView =
            inflater.inflate(R.layout.ek, container, false)
        // 逐个查找布局中的控件，缺少时报出缺失的id
        var missingId = R.id.btn_action
        val actionButton = ViewBindingUtils.findChildViewById(R.id.btn_action, rootView) as UIDesignCommonButton?
        if (actionButton != null) {
            missingId = R.id.clPhoneNum
            // clPhoneNum is only required to exist and is not kept in the binding.
            if (ViewBindingUtils.findChildViewById(R.id.clPhoneNum, rootView) as ShapeConstraintLayout? != null) {
                missingId = R.id.etPhoneNum
                val inputField = ViewBindingUtils.findChildViewById(R.id.etPhoneNum, rootView) as EditText?
                if (inputField != null) {
                    missingId = R.id.layout_title_bar
                    val titleBarView = ViewBindingUtils.findChildViewById(R.id.layout_title_bar, rootView) as View?
                    if (titleBarView != null) {
                        val titleBar = TitleBarBinding.bind(titleBarView)
                        missingId = R.id.tv_action_title
                        val actionTitle = ViewBindingUtils.findChildViewById(R.id.tv_action_title, rootView) as TextView?
                        if (actionTitle != null) {
                            missingId = R.id.tvCountryCode
                            val countryCode =
                                ViewBindingUtils.findChildViewById(R.id.tvCountryCode, rootView) as DrawableSizeTextView?
                            if (countryCode != null) {
                                // The root must be a ConstraintLayout, otherwise the cast throws
                                // ClassCastException.
                                val root = rootView as ConstraintLayout
                                viewBinding = ProfileEditBinding(root, actionButton, inputField, titleBar,
                                                                 actionTitle, countryCode)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarPadding(viewBinding.avatarView.spaceStatusBar)
        viewBinding.avatarView.ivBack.setOnClickListener(this)
        viewBinding.priceView.setOnClickListener(this)
        viewBinding.actionButton.setOnClickListener(this)
        viewBinding.inputField.addTextChangedListener(phoneWatcher)

        // The fragment is the lifecycle owner, so events stop arriving once it is destroyed.
        // GotoPinLogin and GotoPinLoginMode both open the PIN login page, and GotoChooseCountry
        // does nothing here.
        verifyViewModel.eventFlow.observe(this) { phoneNumberEvent ->
            phoneNumberEvent?.let {
                when (it) {
                    PhoneVerifyState.ActionError.INSTANCE -> {
                        Toast.makeText(requireContext(), R.string.vk, Toast.LENGTH_SHORT).show()
                    }

                    PhoneVerifyState.GotoPinLogin.INSTANCE -> {
                        switchFragment(LoginFlow.PIN_CODE_PAGE_LOGIN_MODE, null)
                    }

                    PhoneVerifyState.GotoChooseCountry.INSTANCE -> {}

                    PhoneVerifyState.GotoPinCreate.INSTANCE -> {
                        switchFragment(LoginFlow.PIN_CODE_PAGE_CREATE_MODE, null)

                    }

                    PhoneVerifyState.GotoPinLoginMode.INSTANCE -> {
                        switchFragment(LoginFlow.PIN_CODE_PAGE_LOGIN_MODE, null)
                    }

                    PhoneVerifyState.GotoSetupProfile.INSTANCE -> {
                        switchFragment(LoginFlow.SETUP_PROFILE_PAGE, null)
                    }

                    else -> {}
                }
            }
        }

        // Each country change, including one restored from phoneViewModel, shows its prefix on
        // priceView.
        verifyViewModel.countryLiveData.observe(this) { country ->
            viewBinding.priceView.text = country.prefix
        }

        // distinctUntilChanged skips repeated equal values, so the button's state is only set when
        // it changes.
        verifyViewModel.loginEnabled.distinctUntilChanged().observe(this) { loginEnabled ->
            viewBinding.actionButton.isEnabled = loginEnabled
        }
        verifyViewModel.toastEvent.observe(this) { toastEvent ->
            when (toastEvent) {
                PhoneVerifyState.NetworkInvalid.INSTANCE -> {
                    Toast.makeText(requireContext(), R.string.uz, Toast.LENGTH_SHORT).show()
                }

                PhoneVerifyState.PhoneInvalid.INSTANCE -> {
                    PhoneNumberErrorDialogs.showError(requireActivity(),
                                                      getString(R.string.a6b))
                }

                is PhoneVerifyState.Toast -> {
                    Toast.makeText(requireContext(), toastEvent.toast, Toast.LENGTH_SHORT).show()
                }

                // A checked number goes on to the host's login step, which asks the account side about it.
                PhoneVerifyState.VerifySuccess.INSTANCE -> {
                    // The number is trimmed, and a missing country makes requireNotNull throw
                    // IllegalStateException. type is passed on so the login step knows which
                    // variant sent it.
                    phoneViewModel.postStep(LoginStep.PhoneLogin(verifyViewModel.recentPhone.value.orEmpty().trim(),
                                                                 requireNotNull(verifyViewModel.countryLiveData.value), type))
                }

                else -> {

                }
            }
        }

        // init value
        var initPhone = initialPhone
        // Types 5 and 6 start from initialPhone, and other types start from the view model's
        // recentPhone, or an empty string. A non-empty number in phoneViewModel then overrides
        // both. For example, with type 6, initialPhone "812" and a stored "900", the field shows
        // "900".
        when (type.toInt()) {
            6 -> {
                viewBinding.countView.text = getString(R.string.k3)
            }

            5 -> {
                viewBinding.countView.text = getString(R.string.aj7)
            }

            else -> {
                viewBinding.countView.text = getString(R.string.vc)
                initPhone = verifyViewModel.recentPhone.value ?: ""
            }
        }
        if(phoneViewModel.phoneNumber.isNotEmpty()){
            initPhone = phoneViewModel.phoneNumber
        }
        // Restores the country from an earlier visit before the field is filled.
        if(phoneViewModel.country!=null){
            verifyViewModel.updateCountry(phoneViewModel.country)
        }
        // setText fires phoneWatcher, so the view model receives the starting number too.
        viewBinding.inputField.setText(initPhone)
        //如果是带电话号码
        if (initialPhone.isNotEmpty()) {
            // The cursor goes at initialPhone's length, capped to the field's length, because the
            // field may hold a shorter override. For example, initialPhone "12345" with the field
            // showing "900" gives selection 3.
            viewBinding.inputField.setSelection(initialPhone.length.coerceAtMost(viewBinding.inputField.text.length))
        }

        // The phone hint is requested only for an empty field when showBackButton is true and type
        // is neither 5 nor 6.
        if (viewBinding.inputField.text.toString().trim()
                .isEmpty() && this.showBackButton && type.toInt() != 5 && type.toInt() != 6
        ) {
            hintClient.changePageCall(PhoneCountryCallback(this))

        }

        // This exposure report is still subject to reportPage's type filter.
        reportPage(page = "1") // 页面曝光上报

    }

}
