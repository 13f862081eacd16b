/*
 * Hosts the phone login flow in one fragment container and swaps pages by an integer type: 1 is
 * the verify page, 2 and 3 the pin code page, 4 and 5 the password page, and 10 the bind-password
 * page. onCreate shows page 1 and attaches observers to the two view models, while requestPassword
 * and requestVerifyCode build arguments and then switch pages. The page shown last is kept in
 * currentFragment, which receives back presses and activity results.
 */
package sg.dalvadex.live.login.phone

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import sg.cymeza.voicechat.BaseErrorActivity
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.EmptyRoleListener
import sg.cymeza.voicechat.FileUtils
import sg.cymeza.voicechat.FragmentContainerBinding
import sg.cymeza.voicechat.InputMethodUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginErrorObserver
import sg.cymeza.voicechat.LoginEventObserver
import sg.cymeza.voicechat.LoginPageViewModel
import sg.cymeza.voicechat.LoginStepObserver
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PermissionHelper2
import sg.cymeza.voicechat.PhoneLoginViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoleChangeExtra
import sg.cymeza.voicechat.RoleManager
import sg.cymeza.voicechat.common.PhoneNumUtils
import sg.cymeza.voicechat.maskPhoneNumber
import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment
import sg.dalvadex.live.login.phone.fragment.LoginPhonePasswordFragment
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment
import sg.dalvadex.live.login.role.Role

class LoginPhoneActivity : BaseErrorActivity() {
    lateinit var viewBinding: FragmentContainerBinding
    val phoneViewModel by viewModels<LoginPageViewModel>()
    private val loginViewModel by viewModels<PhoneLoginViewModel>()

    /**
     * Updated on every switchFragment call; while it is null, back presses and activity results go
     * nowhere.
     */
    var currentFragment: BaseLoginFragment? = null

    /**
     * Kept in a field so the same instance is passed to register in onCreate and to unregister in
     * onDestroy.
     */
    private val roleChangeListener = RoleChangeListener()

    override fun switchFragment(opType: Int, bundle: Bundle?) {
        LogFacade.info("LoginPhoneActivity", "switchFragment() opType = [ $opType ], bundle = [ $bundle ] ")
        val fragment: BaseLoginFragment? = when (opType) {
            1 -> LoginPhoneVerifyFragment()

            2, 3 -> LoginPhonePinCodeFragment()

            4, 5 -> LoginPhonePasswordFragment()

            10 -> PhoneBindPwdVerifyFragment()

            else -> null
        }
        // Assigned before the null check, so an unsupported opType clears it and then throws
        // IllegalArgumentException.
        currentFragment = fragment
        if (fragment == null) {
            throw IllegalArgumentException("Unsupported login operation type")
        }
        if (bundle != null) {
            fragment.arguments = bundle
        }

        val transaction = supportFragmentManager.beginTransaction()
        // Drop an existing instance of the same page before replacing
        supportFragmentManager.findFragmentByTag(fragment.javaClass.name)?.let {
            transaction.remove(it)
        }
        // The class name is used as the tag, and it is what the lookup above searches for on a
        // later switch to the same page.
        transaction.replace(
            viewBinding.fragmentContainer.id,
            fragment,
            fragment.javaClass.name,
        )
        // Commits even after the activity state has been saved, so such a switch may be lost on
        // state restoration.
        transaction.commitAllowingStateLoss()
    }

    /** The page switch the login results ask for; same pages as switchFragment. */
    fun switchFragment3(opType: Int, bundle: Bundle?) {
        switchFragment(opType, bundle)
    }

    /** The progress shown while a login request runs. */
    fun showProgress() {
        showProgress(-1f, R.string.ug)
    }

    fun hideProgress() {
        dismissProgress()
    }

    fun requestPassword() {
        val country = phoneViewModel.currentCountry.value
        val phone = phoneViewModel.recentPhone.value

        val countryPrefix = country?.prefix
        // A missing country prefix leaves just "+" and the phone, e.g. prefix 44 and phone
        // 7700900123 give "+447700900123". A null format result is masked as an empty string.
        val phoneNum = PhoneNumUtils.format("+${countryPrefix ?: ""}$phone")
        val pageTitle = NewResourceUtils.getString(R.string.us, maskPhoneNumber(phoneNum ?: ""))

        val bundle = Bundle()
        // LoginPhonePasswordFragment reads scene 1 as its opType and page_des as its tip text.
        // opType 4 opens that page.
        bundle.putInt("pwd_scene", 1)
        bundle.putString("page_des", pageTitle)
        switchFragment(4, bundle)
    }

    fun requestVerifyCode(
        isLogin: Boolean,
        isMute: Boolean
    ) {
        // A missing phone becomes an empty string, but a missing country makes requireNotNull
        // throw IllegalArgumentException before any page switch.
        val phoneNum = phoneViewModel.recentPhone.value.orEmpty()
        val country = requireNotNull(phoneViewModel.currentCountry.value)
        // isLogin is passed as setPwd and isMute as hasGetPin. The bundle goes to the pin code
        // page (opType 2).
        val bundle = FileUtils.buildPhoneBundle(
            phoneNo = phoneNum,
            country = country,
            pinType = 2,
            setPwd = isLogin,
            hasGetPin = isMute,
            phone = 0L
        )
        switchFragment(2, bundle)
    }

    override fun finish() {
        super.finish()
        InputMethodUtils.hideSoftInput(this.getCurrentFocus())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the page on screen after the base class has handled it.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    // Back navigation is delegated to the current page only
    override fun onBackPressed() {
        currentFragment?.handleBack()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding must exist before switchFragment reads the container id from it. Reversing
        // these steps would throw UninitializedPropertyAccessException.
        viewBinding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        switchFragment(1, null)
        // The observers use this activity as their lifecycle owner, so they stop with it.
        phoneViewModel.errorEvent.observeEvent(this, LoginErrorObserver(this, 4))
        loginViewModel.steps.observe(this, LoginStepObserver(this, 3))
        phoneViewModel.loginEvent.observe(this, LoginEventObserver(this, 5))

        RoleManager.instance.register(roleChangeListener)

        PermissionHelper2.requestNotificationPermission2()
        PermissionHelper2.enabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        RoleManager.instance.unregister(roleChangeListener)
    }

    object Launcher {
        /**
         * Starts with no extras, so the flow always opens on the verify page.
         */
        fun start(context: CompatBaseActivity<*>) {
            context.startActivity(Intent(context, LoginPhoneActivity::class.java))
        }
    }

    private class RoleChangeListener : EmptyRoleListener() {
        /**
         * Only logs the request and does not act on the role here.
         */
        override fun onRoleRequested(role: Role, loginType: String, extra: RoleChangeExtra) {
            LogFacade.info(
                "LoginPhoneActivity",
                "onChangeSuccess() " + "role = [ $role ], loginType = [ $loginType ], extra = [ $extra ] ",
            )
        }
    }
}
