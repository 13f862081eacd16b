/*
 * Password page of the phone login flow, set up by the pwd_scene argument: 1 is password login,
 * reached through the activity's requestPassword, and 2 is registering. onCreateView builds the
 * view binding by hand, onViewCreated fills texts and listeners for the scene, and onClick posts
 * login steps. PhoneLoginViewModel is scoped to the activity, so it is the same instance the
 * activity observes for steps. The password view model belongs to this page only.
 */
package sg.dalvadex.live.login.phone.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.ContainerTitleBarBinding
import sg.cymeza.voicechat.FragmentBinding
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStep
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PasswordInputListener
import sg.cymeza.voicechat.PasswordViewModel
import sg.cymeza.voicechat.PhoneLoginViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.TitleBackClickListener
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.ViewPostAction
import sg.dalvadex.live.account.widget.AccountPasswordView
import sg.dalvadex.live.login.report.LoginPageReporter

class LoginPhonePasswordFragment : BaseLoginFragment() {
    var binding: FragmentBinding? = null
        private set
    override val logTag = "LoginPhonePasswordFragment#"

    private val passwordViewModel by viewModels<PasswordViewModel>()
    private val loginViewModel by activityViewModels<PhoneLoginViewModel>()

    // 1: password login, 2: register
    val opType: Int by lazy {
        // getInt gives 0 for a missing key, and missing arguments also give 0. With 0, handleBack
        // does nothing and onViewCreated sets no scene texts.
        arguments?.getInt("pwd_scene") ?: 0
    }

    private val pageTitle: String by lazy {
        // Text built by the activity's requestPassword; empty when absent.
        arguments?.getString("page_des").orEmpty()
    }

    override fun handleBack() {
        when {
            opType == 1 -> {
                // Goes back to the verify page, which is opType 1 in the activity.
                switchFragment(1, null)
            }
            opType == 2 -> {
                // KEEP current page
                LogFacade.info(logTag, "ignore backPressed when register ")
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == binding?.btnAction) {
            //登录操作
            val pwd: String? = binding?.apvPassword?.getPassword()
            // An empty password stops here, before the format check and before the report.
            if (pwd.isNullOrEmpty()) {
                LogFacade.warn(logTag, "pwd is null or empty")
                return
            }

            // A password that fails the format check posts no step, yet scene 1 still reports the
            // tap below.
            if (binding?.apvPassword?.checkPasswordFormat() == true) {
                loginViewModel.postStep(LoginStep.PasswordLogin(pwd))
            }

            //report
            if (opType == 1) {
                LoginPageReporter.report("3", "4")
            }
        } else if (view == binding?.tvSwitchLogin) {
            //选择登录方式
            loginViewModel.postStep(LoginStep.DoneStep())
            // The switch link gets its click listener only in scene 1, so this branch only runs
            // there.
            if (opType == 1) {
                LoginPageReporter.report("13", "4")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.f2, group, false)
        // i tracks the id being looked up, so the exception below names the first required view
        // that is missing. For example, if only the button is absent, it names R.id.btn_action.
        var i = R.id.apv_password
        val accountPasswordView =
            ViewFinder.findChildViewById(R.id.apv_password, inflate) as AccountPasswordView?
        if (accountPasswordView != null) {
            i = R.id.btn_action
            val uIDesignCommonButton =
                ViewFinder.findChildViewById(R.id.btn_action, inflate) as UIDesignCommonButton?
            if (uIDesignCommonButton != null) {
                i = R.id.layout_title_bar
                val findViewById = ViewFinder.findChildViewById<View>(R.id.layout_title_bar, inflate)
                if (findViewById != null) {
                    val containerTitleBarBinding =
                        ContainerTitleBarBinding.bind(findViewById)
                    i = R.id.tv_switch_login
                    val textView = ViewFinder.findChildViewById(R.id.tv_switch_login, inflate) as TextView?
                    if (textView != null) {
                        i = R.id.tv_tip
                        val textView2 = ViewFinder.findChildViewById(R.id.tv_tip, inflate) as TextView?
                        if (textView2 != null) {
                            i = R.id.tv_title
                            val textView3 = ViewFinder.findChildViewById(R.id.tv_title, inflate) as TextView?
                            if (textView3 != null) {
                                // Assumes the layout root is a ConstraintLayout; any other root
                                // type throws ClassCastException.
                                val constraintLayout = inflate as ConstraintLayout
                                this.binding = FragmentBinding(
                                    constraintLayout,
                                    accountPasswordView,
                                    uIDesignCommonButton,
                                    containerTitleBarBinding,
                                    textView,
                                    textView2,
                                    textView3,
                                )
                                return constraintLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(i)}")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Scene setup runs first because scene 2 hides the back icon, and the block below attaches
        // a back listener only while that icon is visible.
        binding?.let { binding ->
            when (opType) {
                1 -> {
                    // Each text tries NewResourceUtils first and falls back to ResourceUtils on
                    // any exception.
                    binding.tvTitle.text = try {
                        NewResourceUtils.getString(R.string.vb)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.vb)
                    }
                    binding.tvTip.text = pageTitle

                    binding.tvSwitchLogin.setVisibility(View.VISIBLE)
                    binding.tvSwitchLogin.setOnClickListener(this)
                }
                2 -> {
                    binding.titleBar.ivBack.setVisibility(View.GONE)
                    binding.tvTitle.text = try {
                        NewResourceUtils.getString(R.string.a65)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a65)
                    }
                    binding.tvTip.text = try {
                        NewResourceUtils.getString(R.string.a16)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a16)
                    }
                    binding.btnAction.setText(
                        try {
                            NewResourceUtils.getString(R.string.a8f)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.a8f)
                        }
                    )
                }
            }

            // Status-bar spacing applies in every scene, including 0.
            applyStatusBarPadding(binding.titleBar.spaceStatusBar)
        }

        binding?.let { binding ->
            if (binding.titleBar.ivBack.getVisibility() == View.VISIBLE) {
                binding.titleBar.ivBack.setOnClickListener(TitleBackClickListener(this, 0))
            }

            // Click and password-change handling are set in every scene.
            binding.apvPassword.onPasswordChangedCallback = PasswordInputListener(this, 4)
            binding.btnAction.setOnClickListener(this)
        }

        // The action on the password field is deferred by 100 ms with postDelayed, so it runs on
        // the main thread after this method returns.
        binding?.apvPassword
          ?.getEtPassword()
          ?.let { it.postDelayed(ViewPostAction(it, 3), 100L) }

        if (opType == 1) {
            // The page-shown report is sent for scene 1 only, matching the click reports above.
            LoginPageReporter.report("1", "4")
        }
    }
}
