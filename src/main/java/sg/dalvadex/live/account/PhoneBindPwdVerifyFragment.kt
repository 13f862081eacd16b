/*
 * Verifies an SMS pin code to bind a phone number, as one step inside the account activity.
 * onViewCreated does the setup. It connects the view model's LiveData to UI dispatchers and works
 * out the number from the arguments or the service config. It then shows the number masked,
 * requests a pin code for two of the operation types, and starts the countdown. submit sends the
 * typed code with a business byte that depends on the operation type. Success is emitted on
 * actionFlow, where the collector calls onBound to either go back to the manager screen or finish
 * the activity. The operation type also decides where a back press leads.
 */
package sg.dalvadex.live.account

import android.app.Activity
import android.os.Bundle
import android.os.RemoteException
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.yy.iheima.outlets.PinCodeType
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.iheima.util.Country
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.CallbackDispatcher6
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DelayedRetryJob
import sg.cymeza.voicechat.EmptyTextWatcher
import sg.cymeza.voicechat.FileStreams
import sg.cymeza.voicechat.FragmentObserverDispatcher2
import sg.cymeza.voicechat.JoinErrorViewModel
import sg.cymeza.voicechat.LazyLoadAction
import sg.cymeza.voicechat.LiveDialogHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStep
import sg.cymeza.voicechat.LoginUtils
import sg.cymeza.voicechat.ObserverActionDispatcher
import sg.cymeza.voicechat.PhoneBindClickListener
import sg.cymeza.voicechat.PhoneBindPwdVerifyBinding
import sg.cymeza.voicechat.PhoneLoginViewModel
import sg.cymeza.voicechat.ResultDispatcher4
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SmsPinCodeViewModel
import sg.cymeza.voicechat.StringConcat2
import sg.cymeza.voicechat.SwitchSupplier
import sg.cymeza.voicechat.UiUpdateLambda
import sg.cymeza.voicechat.common.PhoneNumUtils
import sg.cymeza.voicechat.maskPhoneNumber
import sg.cymeza.voicechat.updatePhone2
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment

class PhoneBindPwdVerifyFragment : BaseLoginFragment() {
    /**
     * Set in onCreateView; before that, every binding?. call in this class does nothing.
     */
    internal var binding: PhoneBindPwdVerifyBinding? = null
    override val logTag: String = "PhoneBindPwdVerifyFragment#"

    /** The masked phone number last shown in the title. */
    var phoneShow: String? = null

    /**
     * Both view models are scoped to this fragment, so countdown and pin code state start fresh
     * with each new instance.
     */
    private val joinErrorViewModel: JoinErrorViewModel by viewModels()
    private val pinCodeViewModel: SmsPinCodeViewModel by viewModels()

    private val phoneLoginViewModel: PhoneLoginViewModel by activityViewModels()

    /**
     * A missing arguments bundle or key gives an empty string, which selects the bound-number
     * fallback in onViewCreated.
     */
    private val phoneNoLazy: Lazy<String> = lazy { arguments?.getString("phone_no").orEmpty() }
    private val countryLazy: Lazy<Country> = lazy { LazyLoadAction(this, 0).invoke() as Country }
    private val operationTypeLazy: Lazy<Int> = lazy { SwitchSupplier(this, 0).invoke() as Int }

    /**
     * Read through the lazy, so the value is worked out once and kept for the fragment's life.
     */
    private val operationType get() = operationTypeLazy.value

    fun getVerifyType(): Int = operationType

    fun getViewModel(): JoinErrorViewModel = joinErrorViewModel

    /** Type 11 binds a new number in place of the current one. */
    fun isRebind(): Boolean = operationType == 11

    override fun handleBack() {
        LogFacade.info(logTag, "onBackPressed() ")
        // statusCode holds the countdown in seconds. For example, 45 shows the confirm dialog,
        // while 0 or 90 goes straight back.
        val countDown = (joinErrorViewModel.statusCode.value as Number).toInt()
        // Ask for confirmation while the countdown is still running
        if (countDown in 1..60) {
            LiveDialogHelper.showOptionsDialog(loginActivity) { leave -> if (leave) navigateBack() }
            return
        }
        navigateBack()
    }

    private fun navigateBack() {
        // Type 2 returns to the verify step keeping type 2. Type 11 returns to it as type 1, and
        // type 12 returns to the manager screen. Type 3 posts a pending step to the
        // activity-scoped view model. Any other type defers to the activity's back handling.
        when (operationType) {
            2 -> switchFragment(1, FileStreams.pinBundle(phoneNoLazy.value, operationType, 5))
            3 -> phoneLoginViewModel.postStep(LoginStep.PendingStep())
            11 -> switchFragment(1, FileStreams.pinBundle(phoneNoLazy.value, 1, 5))
            12 -> switchFragment(6, null)
            else -> loginActivity.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PhoneBindPwdVerifyBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.titleBar?.spaceStatusBar?.also { applyStatusBarPadding(it) }
        // These observers are registered before the messageState emit further down, so the masked
        // title reaches the UI.
        joinErrorViewModel.errorEvents.observe(viewLifecycleOwner, ResultDispatcher4(0, FragmentObserverDispatcher2(this, 0)))
        joinErrorViewModel.messageState.observe(viewLifecycleOwner, ResultDispatcher4(0, UiUpdateLambda(this, 0)))
        joinErrorViewModel.statusCode.observe(viewLifecycleOwner, ResultDispatcher4(0, CallbackDispatcher6(this, 0)))
        joinErrorViewModel.toastEvents.observe(viewLifecycleOwner, ResultDispatcher4(0, ObserverActionDispatcher(this, 0)))
        // Collection stops with the view lifecycle. Only a true value calls onBound, and false is
        // ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            joinErrorViewModel.actionFlow.collect { verified -> if (verified) onBound() }
        }
        binding?.titleBar?.ivBack?.setOnClickListener { handleBack() }
        binding?.subtitleView?.setOnClickListener(PhoneBindClickListener(this, 0))
        // Typing and password changes both recompute the button state.
        binding?.inputField?.addTextChangedListener(textWatcher)
        binding?.passwordView?.onPasswordChangedCallback = { updateButtonState() }
        binding?.loginButton?.setOnClickListener { submit() }
        // Only when showBackButton is true, the SMS flag is reset and the retriever started. Each
        // pin code event then writes its first element into the input.
        if (showBackButton) {
            pinCodeViewModel.updateHasReceiveSms(false)
            SmsPinCodeViewModel.startSmsRetriever()
            pinCodeViewModel.pinCodeEvent.observe(viewLifecycleOwner, Observer { event ->
                binding?.inputField?.setText(event.first)
            })
        }
        joinErrorViewModel.apply {
            val phone = phoneNoLazy.value
            val country by countryLazy
            // A number passed in the arguments wins, and only it reads the country argument. An
            // empty one falls back to the service's bound number, which is 0 if it cannot be read.
            if (phone.isNotEmpty()) {
                text = LoginUtils.formatPhone(country, phone)
                lastUpdate = LoginUtils.countryPhoneToLong(country, phone)
            } else {
                val boundPhoneNo = boundPhoneNo()
                text = PhoneNumUtils.formatPhoneNumWithPlus(boundPhoneNo)
                // lastUpdate is parsed from the plus-prefixed string rather than taken from the raw
                // long.
                lastUpdate = LoginUtils.phoneToLong(PhoneNumUtils.formatPhoneNumWithPlus(boundPhoneNo()))
            }
            // phoneShow is the masked number with a leading space.
            phoneShow = StringConcat2.concat(" ", maskPhoneNumber(text))
            BaseViewModel.emitValue(messageState, phoneShow)
            // Only types 12 and 3 request a pin code at once; byte 4 for type 12 and 3 for type 3.
            if (operationType == 12 || operationType == 3) {
                // For example, type 12 launches DelayedRetryJob with byte 4, which is the same
                // byte submit later sends for type 12.
                CoroutineBuilders.launch(
                    getScope(),
                    null,
                    null,
                    DelayedRetryJob(this, (if (operationType == 12) 4 else 3).toByte(), activity, null),
                    7
                )
            }
            // Every operation type gets the countdown, not just 12 and 3.
            scheduleRetry()
        }
    }

    /** The bound phone number from the service config; 0 when the service cannot be read. */
    private fun boundPhoneNo(): Long {
        // Three paths give 0: an unbound service, a null config, or a RemoteException while
        // reading the number.
        try {
            val config = ServiceGlobals.getConfig() ?: return 0L
            return try {
                config.getPhoneNo()
            } catch (e: RemoteException) {
                0L
            }
        } catch (e: YYServiceUnboundException) {
            return 0L
        }
    }

    /** Sends the typed pin code to bind the number; actionFlow reports success. */
    private fun submit() {
        // submit does not check the length again; only updateButtonState limits the code to 6
        // characters.
        val pinCode = binding?.inputField?.text?.trim()?.toString() ?: return
        val viewModel = joinErrorViewModel
        // Type 12 maps to 4 and type 3 maps to 3. Every other type, such as 11 or 2, maps to 5.
        val businessType = (if (operationType == 12) 4 else if (operationType == 3) 3 else 5).toByte()
        viewModel.getScope().launch {
            // The finally block resets the busy flag to false even when updatePhone2 throws or the
            // coroutine is cancelled.
            BaseViewModel.emitLater(true, viewModel.errorEvents)
            try {
                val result = updatePhone2(businessType, viewModel.lastUpdate, pinCode, PinCodeType.PIN_CODE.getValue(), 0, 0)
                if (result != null && result.isSuccess) {
                    viewModel.actionFlow.emit(true)
                } else {
                    // A null result is handled as error code 1.
                    JoinErrorViewModel.handleJoinError(viewModel, activity, result?.resCode ?: 1)
                }
            } finally {
                BaseViewModel.emitLater(false, viewModel.errorEvents)
            }
        }
    }

    private fun onBound() {
        LogFacade.info(logTag, "onBound() operationType:$operationType")
        // Type 12 stays in the activity and shows PhoneManagerFragment. Other types end the
        // activity with RESULT_OK for its caller.
        if (operationType == 12) {
            switchFragment(6, null)
        } else {
            loginActivity.setResult(Activity.RESULT_OK)
            loginActivity.finish()
        }
    }

    override fun onClick(view: View) {}

    /**
     * Property initializers run during construction, so this watcher already exists when
     * onViewCreated attaches it.
     */
    private val textWatcher = object : EmptyTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            updateButtonState()
        }
    }

    private fun updateButtonState() {
        binding?.run {
            // The button is enabled only when the trimmed input is exactly 6 characters and the
            // password check passes. For example, " 123456 " trims to 6 characters and counts.
            loginButton.setButtonEnabled(
                inputField.text?.trim()?.length == 6 && passwordView.isPasswordLongEnough()
            )
        }
    }

    companion object {
        /** Request code of the SMS consent screen. */
        const val REQUEST_CODE = 12304
    }
}
