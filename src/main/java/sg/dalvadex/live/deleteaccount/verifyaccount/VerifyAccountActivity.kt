/*
 * Hosts the account-verification screen of the account-deletion flow, where each step is a
 * DeleteAccountStepFragment driven by a StateMachine that this activity owns and also builds steps
 * for through create. onCreate inflates the layout, sizes the status-bar spacer and starts the
 * machine. The next button opens the deletion web page behind a 500 ms tap guard and then finishes
 * the activity. runPendingTasks and onDestroy pass their events on to the machine's current step,
 * so the machine must already be started by then.
 */
package sg.dalvadex.live.deleteaccount.verifyaccount

import android.os.Bundle
import android.os.SystemClock
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ActivityVerifyAccountBinding
import sg.cymeza.voicechat.DeleteAccountStepFragment
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.AccountSettingsActivity
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SecurityConfig
import sg.cymeza.voicechat.StateMachine
import sg.cymeza.voicechat.UrlConfigProxy
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.reportBy
import sg.cymeza.voicechat.setSize
import sg.dalvadex.live.deleteaccount.DeleteAccountReport

class VerifyAccountActivity : AbstractTaskHandler(), StateMachine.Factory<DeleteAccountStepFragment> {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun isIMQuickFragmentActivity() = true

    override fun isIMQuickFragmentActivityAlt() = true

    lateinit var binding: ActivityVerifyAccountBinding

    /**
     * The machine is built on first access, which is the start call in onCreate.
     */
    internal val presenter
        get() = presenterLazy.value

    private val presenterLazy = lazyNone {
        StateMachine<DeleteAccountStepFragment>(this)
    }

    var items: List<SecurityConfig>? = null

    /**
     * -1 means no delay is pending, so the first tap passes the check because elapsedRealtime is
     * never negative.
     */
    var nextActionTime: Long = -1L

    override fun runPendingTasks() {
        super.runPendingTasks()
        presenter.current.onBindStart()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back action is reported after the default back handling has run.
        DeleteAccountReport.INSTANCE.reportBy(true) {
            action.setValue(DeleteAccountReport.ACTION_CLICK_BACK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyAccountBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A status-bar height of 0 falls back to 50 dp converted to pixels.
        binding.spaceStatusBar.setSize(height = ScreenUtils.getWindowStatusBarHeight(window).takeIf { it != 0 }
            ?: ScreenUtils.dpToPx(
                50
            ))

        presenter.start(AccountSettingsActivity::class.java)

        binding.btnNext.setOnClickListener {
            // Ignores taps until the previous navigation delay has passed
            if (nextActionTime < SystemClock.elapsedRealtime()) {
                openDeleteAccountWeb()
            }
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Builds each step of the deletion flow; a step entered with a security config gets its
     * config view under this screen's root.
     */
    override fun create(
        clazz: Class<out DeleteAccountStepFragment>,
        machine: StateMachine<DeleteAccountStepFragment>,
        from: DeleteAccountStepFragment?,
        arg: Any?
    ): DeleteAccountStepFragment {
        // Each step class needs a no-argument constructor that newInstance can call, or this
        // throws.
        val step = clazz.getDeclaredConstructor().newInstance()
        step.host = this
        // Any other argument, including null, leaves the step unattached.
        if (arg is SecurityConfig) {
            step.attach(this, arg, binding.rootView)
        }
        return step
    }

    override fun onDestroy() {
        super.onDestroy()
        // The current step is notified only after the superclass has handled destruction.
        presenter.current.onHostReady()
    }


    fun openDeleteAccountWeb() {

        // Set before navigating so that repeat taps within 500 ms do nothing.
        nextActionTime = SystemClock.elapsedRealtime() + 500L
        val deleteAccountUrl = UrlConfigProxy.delegate.deleteAccountUrl
        EncoderUtils.createWebProcessRoute().let {
            it.putStringExtra("url", deleteAccountUrl)
            it.putBooleanExtra("extra_title_from_web", true)
            it.putBooleanExtra("require_token_first", true)
            it.navigate()
        }
        // Finishing removes this screen, so backing out of the web page does not return here.
        finish()
    }
}
