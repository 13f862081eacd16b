package sg.dalvadex.live.account

import android.os.Bundle
import android.os.RemoteException
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.iheima.util.Country
import sg.cymeza.voicechat.AccountLoginBinding
import sg.cymeza.voicechat.ActionDispatcher2
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.BackClickListener
import sg.cymeza.voicechat.BackConfirmListener
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.CallbackDispatcher6
import sg.cymeza.voicechat.CollectCoroutine2
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.CountryArgLoader
import sg.cymeza.voicechat.DelayedRetryJob
import sg.cymeza.voicechat.EmptyTextWatcher
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.FileStreams
import sg.cymeza.voicechat.FragmentObserverDispatcher2
import sg.cymeza.voicechat.FragmentViewModelUtils
import sg.cymeza.voicechat.JoinErrorViewModel
import sg.cymeza.voicechat.LiveDataObserverAdapter
import sg.cymeza.voicechat.LiveDialogHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStep
import sg.cymeza.voicechat.LoginUtils
import sg.cymeza.voicechat.ObserverActionDispatcher
import sg.cymeza.voicechat.OperationTypeArgLoader
import sg.cymeza.voicechat.PhoneBindClickListener
import sg.cymeza.voicechat.PhoneBindPinClickListener
import sg.cymeza.voicechat.PhoneLoginViewModel
import sg.cymeza.voicechat.PhoneNoArgLoader
import sg.cymeza.voicechat.ProfileStateObserver
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResultDispatcher4
import sg.cymeza.voicechat.ScopeCollector
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SmsPinCodeViewModel
import sg.cymeza.voicechat.StringConcat2
import sg.cymeza.voicechat.UiEventDispatcher
import sg.cymeza.voicechat.common.PhoneNumUtils
import sg.cymeza.voicechat.maskPhoneNumber
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment

class PhoneBindPwdVerifyFragment : BaseLoginFragment() {
    internal var binding: AccountLoginBinding? = null
    internal val logTag: String = "PhoneBindPwdVerifyFragment#"

    /**
     * These two view models belong to this fragment's own store, so each new instance of the
     * fragment gets fresh state.
     */
    private val joinErrorViewModelLazy = FragmentViewModelUtils.createViewModel(
        this,
        JoinErrorViewModel::class,
        { viewModelStore },
        null
    )
    private val pinCodeViewModelLazy = FragmentViewModelUtils.createViewModel(
        this,
        SmsPinCodeViewModel::class,
        { viewModelStore },
        null
    )
    /**
     * This uses the activity's store, so steps posted here reach the activity's observer on the
     * same PhoneLoginViewModel.
     */
    private val phoneLoginViewModelLazy = FragmentViewModelUtils.createViewModel(
        this,
        PhoneLoginViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    private val phoneNoLazy: Lazy<String> = lazy(PhoneNoArgLoader(this, 0))
    private val countryLazy: Lazy<Country> = lazy(CountryArgLoader(this, 0))
    private val operationTypeLazy: Lazy<Int> = lazy(OperationTypeArgLoader(this, 0))
    private val joinErrorViewModel get() = joinErrorViewModelLazy.value

    private val pinCodeViewModel get() = pinCodeViewModelLazy.value
    private val phoneLoginViewModel get() = phoneLoginViewModelLazy.value


    private val operationType get() = operationTypeLazy.value

    override fun getLogTag(): String = logTag

    override fun handleBack() {
        LogFacade.info(logTag, "onBackPressed() ")
        // statusCode must already hold a number; the cast throws if the value is still unset.
        val countDown = (joinErrorViewModel.statusCode.value as Number).toInt()
        // Ask for confirmation while the countdown is still running
        if (countDown in 1..60) {
            LiveDialogHelper.showOptionsDialog(loginActivity, BackConfirmListener(this, 0))
            return
        }
        // A countdown of 0 or above 60 goes back without asking.
        navigateBack()
    }
    private fun navigateBack() {
        // Type 2 returns to the verify screen and keeps type 2, while 11 returns there as type 1.
        // Type 12 returns to the manager screen, type 3 hands the step to the activity, and every
        // other type defers to the activity.
        when (operationType) {
            2 -> {
                val bundle =
                    FileStreams.buildBundle(phoneNoLazy.value, operationType, 5)
                switchFragment(1, bundle)
            }

            3 -> {
                phoneLoginViewModel.postStep(LoginStep.PendingStep())
            }

            11 -> {
                val bundle =
                    FileStreams.buildBundle(phoneNoLazy.value, 1, 5)
                switchFragment(1, bundle)
            }

            12 -> {
                switchFragment(6, null)
            }

            else -> {
                loginActivity.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.et, container, false)
        return AccountLoginBinding.bind(rootView).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.extraView?.x?.also { applyStatusBarPadding(it) }
        joinErrorViewModel.errorEvents.observe(this@PhoneBindPwdVerifyFragment, FragmentObserverDispatcher2(this@PhoneBindPwdVerifyFragment, 0))
        joinErrorViewModel.messageState.observe(
            this@PhoneBindPwdVerifyFragment,
            LiveDataObserverAdapter(ProfileStateObserver(this@PhoneBindPwdVerifyFragment, 0), 0)
        )
        joinErrorViewModel.statusCode.observe(
            this@PhoneBindPwdVerifyFragment,
            ResultDispatcher4(0, CallbackDispatcher6(this@PhoneBindPwdVerifyFragment, 0))
        )
        CoroutineBuilders.launch(
            AppUtils.getLifecycleScope(this@PhoneBindPwdVerifyFragment),
            null,
            null,
            CollectCoroutine2(joinErrorViewModel.actionFlow, ScopeCollector(this@PhoneBindPwdVerifyFragment, null), null),
            3
        )
        joinErrorViewModel.toastEvents.observe(
            this@PhoneBindPwdVerifyFragment,
            ObserverActionDispatcher(this@PhoneBindPwdVerifyFragment, 0)
        )
        binding?.extraView?.y?.setOnClickListener(BackClickListener(this@PhoneBindPwdVerifyFragment, 0))
        binding?.subtitleView?.setOnClickListener(PhoneBindClickListener(this@PhoneBindPwdVerifyFragment, 0))
        // textWatcher is a property set when the fragment is built, so it exists here even though
        // it is declared further down.
        binding?.inputField?.addTextChangedListener(textWatcher)
        binding?.passwordView?.onPasswordChangedCallback = ActionDispatcher2(this@PhoneBindPwdVerifyFragment, 0)
        binding?.loginButton?.setOnClickListener(PhoneBindPinClickListener(this@PhoneBindPwdVerifyFragment, 0))
        // SMS auto-retrieval and pin-code events are set up only when the back button is shown.
        if (isShowBackButton()) {
            pinCodeViewModel.updateHasReceiveSms2(false)
            pinCodeViewModel.startSmsRetriever2()
            pinCodeViewModel.pinCodeEvent.observe(this@PhoneBindPwdVerifyFragment, UiEventDispatcher(this@PhoneBindPwdVerifyFragment, 0))
        }
        joinErrorViewModel.apply {
            val phone = phoneNoLazy.value
            val country = countryLazy.value
            // A number passed in the arguments wins. Only an empty one falls back to the service's
            // bound number, which is 0 if it cannot be read.
            if (phone.isNotEmpty()) {
                text = LoginUtils.formatPhone(country, phone)
                lastUpdate = LoginUtils.countryPhoneToLong(country, phone)
            } else {
                // The bound phone number falls back to 0 when the service is unavailable
                var boundPhoneNo = 0L
                try {
                    val config = ServiceGlobals.getConfig()
                    if (config != null) {
                        try {
                            boundPhoneNo = config.getPhoneNo()
                        } catch (e: RemoteException) {
                        }
                    }
                } catch (e: YYServiceUnboundException) {
                }
                text = PhoneNumUtils.formatPhoneNumWithPlus(boundPhoneNo)
                // The service is read a second time, with the same fallback to 0. lastUpdate is
                // parsed from the plus-prefixed string rather than taken from the raw long.
                var currentPhoneNo = 0L
                try {
                    val config = ServiceGlobals.getConfig()
                    if (config != null) {
                        try {
                            currentPhoneNo = config.getPhoneNo()
                        } catch (e: RemoteException) {
                        }
                    }
                } catch (e: YYServiceUnboundException) {
                }
                lastUpdate = LoginUtils.phoneToLong(PhoneNumUtils.formatPhoneNumWithPlus(currentPhoneNo))
            }
            // The shown text is the masked number with a leading space.
            BaseViewModel.emitValue(messageState, StringConcat2.concat(" ", maskPhoneNumber(text)))
            // Only types 12 and 3 start the delayed job; it gets byte 4 for type 12 and 3 for type
            // 3.
            if (operationType == 12 || operationType == 3) {
                EncoderUtils.launchKeyed(
                    joinErrorViewModel.scope,
                    null,
                    null,
                    DelayedRetryJob(joinErrorViewModel, (if (operationType == 12) 4 else 3).toByte(), activity, null),
                    7
                )
            }
            // Every operation type gets this call, not just 12 and 3.
            joinErrorViewModel.scheduleRetry()

        }
    }
    /**
     * Clicks are handled by the listeners set in onViewCreated, not here.
     */
    override fun onClick(view: View) {}

    private val textWatcher = object : EmptyTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            updateButtonState()
        }
    }
    private fun updateButtonState() {
        binding?.run {
            // The button is enabled only when the trimmed input is exactly 6 characters and the
            // password check passes. For example, " 123456 " trims to 6 characters and counts. A
            // missing view makes either test fail, which leaves the button disabled.
            loginButton?.setButtonEnabled(
                inputField?.text?.trim()?.length == 6 && passwordView?.isPasswordLongEnough() == true
            )
        }
    }
}
