/*
 * Hosts the phone-account screens in one container and swaps fragments between them. It picks the
 * first fragment from the "source" intent extra. onCreate then wires three things: the reactive
 * view model's busy flag drives the progress indicator, its two emitters are collected in the
 * lifecycle scope, and the steps of the shared phone login view model go to a result handler.
 * switchFragment records the fragment it shows. Activity results and back presses are forwarded to
 * that fragment.
 */
package sg.dalvadex.live.account

import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.Observer
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.iheima.util.Country
import sg.cymeza.voicechat.ActivityPhoneAccountManagerBinding
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.BaseErrorActivity
import sg.cymeza.voicechat.CollectCoroutine2
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.ExitOnStateChange
import sg.cymeza.voicechat.FileStreams
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PhoneAccountCheckCoroutine
import sg.cymeza.voicechat.FileUtils
import sg.cymeza.voicechat.PhoneLoginViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReactiveViewModel
import sg.cymeza.voicechat.ResultActionHandler
import sg.cymeza.voicechat.ResultDispatcher4
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ViewModelLazy
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment

/**
 * 账号管理（手机号）
 */
class PhoneAccountManagerActivity : BaseErrorActivity() {
    /**
     * Store and factory are passed as lambdas, so neither is read while the activity is being
     * constructed.
     */
    internal val reactiveViewModelLazy = ViewModelLazy(
        ReactiveViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )
    private val phoneLoginViewModelLazy = ViewModelLazy(
        PhoneLoginViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    /**
     * Replaced on every switchFragment call; while it is null, back presses and activity results
     * reach no fragment.
     */
    private var currentFragment: BaseLoginFragment? = null
    /**
     * Null until onCreate inflates the layout, and switchFragment does nothing while it is null.
     */
    private var binding: ActivityPhoneAccountManagerBinding? = null
    @JvmField
    internal var sourceType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = ActivityPhoneAccountManagerBinding.inflate(layoutInflater)
        binding = inflated
        setContentView(inflated.root)
        // A missing intent or missing extra both give 1, which takes the final branch and opens
        // PhoneManagerFragment as type 6.
        sourceType = intent?.getIntExtra("source", 1) ?: 1
        if (sourceType == 2) {
            // Source 2 opens LoginPhoneVerifyFragment through type 9, with an empty phone number.
            val bundle = FileStreams.pinBundle("", 2, 5.toByte())
            switchFragment(9, bundle)
        } else if (sourceType == 4) {
            // Source 4 opens the pin-code step with an empty number string and country, and passes
            // the bound number read below as phone.
            val country = Country("", "", "")
            var bindingPhoneNo = 0L
            // Falls back to 0 when the service is unavailable
            try {
                val config = ServiceGlobals.getConfig()
                if (config != null) {
                    try {
                        bindingPhoneNo = config.getPhoneNo()
                    } catch (e: RemoteException) {
                    }
                }
            } catch (e: YYServiceUnboundException) {
            }
            val bundle = FileUtils.buildPhoneBundle(
                phoneNo = "",
                country = country,
                pinType = 7.toByte(),
                setPwd = true,
                source = 4,
                phone = bindingPhoneNo
            )
            switchFragment(7, bundle)
        } else {
            switchFragment(6, null)
        }

        reactiveViewModelLazy.value.apply {
            // queue carries the busy flag of the account checks.
            queue.observe(this@PhoneAccountManagerActivity, Observer<Any?> { busy ->
                if (busy == true) showProgressDelayed(R.string.ug) else dismissProgress()
            })
            // Each value from primaryEmitter is handed to PhoneAccountCheckCoroutine, and
            // collection is tied to this activity's lifecycle scope.
            CoroutineBuilders.launch(
                AppUtils.getLifecycleScope(this@PhoneAccountManagerActivity),
                null,
                null,
                CollectCoroutine2(primaryEmitter, PhoneAccountCheckCoroutine(this@PhoneAccountManagerActivity, null), null),
                3
            )
            // secondaryEmitter is collected the same way into ExitOnStateChange.
            CoroutineBuilders.launch(
                AppUtils.getLifecycleScope(this@PhoneAccountManagerActivity),
                null,
                null,
                CollectCoroutine2(secondaryEmitter, ExitOnStateChange(this@PhoneAccountManagerActivity, null), null),
                3
            )
        }

        phoneLoginViewModelLazy.value.apply {
            // When PhoneBindPwdVerifyFragment is hosted here, its activityViewModels lookup gets
            // this same instance from the activity's store, so step changes from fragments arrive
            // here.
            steps.observe(this@PhoneAccountManagerActivity, ResultDispatcher4(0, ResultActionHandler(this@PhoneAccountManagerActivity, 0)))
        }
    }

    /** Shows the fragment of the next login step; the step observer calls this. */
    fun switchStep(step: Int, args: Bundle) {
        switchFragment(step, args)
    }

    override fun switchFragment(operationType: Int, bundle: Bundle?) {
        LogFacade.info("PhoneManagerActivity#", "switchFragment() opType = [ $operationType ], bundle = [ $bundle ] ")
        // Without the container from binding, no fragment is created or committed.
        binding?.container?.let { container ->
            val targetFragment: BaseLoginFragment? = when (operationType) {
                1, 9 -> LoginPhoneVerifyFragment()
                5 -> PhoneBindPwdVerifyFragment()
                6 -> PhoneManagerFragment()
                7 -> LoginPhonePinCodeFragment()
                8 -> ChangePasswordFragment()
                else -> null
            }
            // An unsupported type, for example 2, first sets currentFragment to null and then
            // throws.
            currentFragment = targetFragment
            if (targetFragment == null) {
                throw IllegalArgumentException("Unsupported login operation type")
            }
            // A null bundle leaves the new fragment without arguments.
            bundle?.let { targetFragment.arguments = it }
            supportFragmentManager.beginTransaction().apply {
                // The tag is the class name, so at most one fragment of each class is kept.
                // Switching from 6 to 6 removes the old PhoneManagerFragment before the new one
                // replaces it.
                val existingFragment = supportFragmentManager.findFragmentByTag(targetFragment::class.java.name)
                if (existingFragment != null) {
                    remove(existingFragment)
                }
                replace(container.id, targetFragment, targetFragment::class.java.name)
                // Allowing state loss lets a step switch after onSaveInstanceState without
                // crashing, but such a transaction may be lost if the activity is restored.
                commitAllowingStateLoss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        currentFragment?.handleBack()
    }
}
