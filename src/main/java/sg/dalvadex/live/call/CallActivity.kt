/*
 * Hosts the call screen. It reads a StartCallParam from the launch intent and builds the call
 * layout lazily. It then registers view components that all share that binding and parameter. The
 * base class reports call state through onReportEvent and runPendingTasks, which update isInCall
 * and push values into the LiveData of CallActivityViewModel. Activity results are forwarded to
 * the view model the same way. A hang-up event from the view model's event flow ends the call
 * through the state component. For non-robot calls, onCreate ends by launching startCallCoroutine
 * on the IO dispatcher.
 */
package sg.dalvadex.live.call

import sg.cymeza.voicechat.CallUiEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.viewModels
import sg.cymeza.voicechat.ActivityCallBinding
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.startCallCoroutine
import sg.cymeza.voicechat.CallViewFactory
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.CoroutineLauncher
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.GiftPanelViewProvider
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.LazyValue
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MiscActionFunction
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.YYLog
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.call.com.CallDebugViewComponent
import sg.dalvadex.live.call.com.CallEyeEffectViewComponent
import sg.dalvadex.live.call.com.CallGiftPanelComponent
import sg.dalvadex.live.call.com.CallGiftViewComponent
import sg.dalvadex.live.call.com.CallStateViewComponent
import sg.dalvadex.live.call.com.CallUserInfoViewComponent
import sg.dalvadex.live.call.entries.EntriesComponent
import sg.dalvadex.live.gift.GiftShowManager
import sg.dalvadex.live.pay.common.PayComponent

class CallActivity : CompatBaseActivity<AlbumTabPresenter>() {

    /**
     * Set in onCreate from the "param" extra that Launcher.start writes. It is handed to each
     * component when it is created, so components can receive null.
     */
    var startParam: StartCallParam? = null

    val viewModel: CallActivityViewModel by viewModels()
    /**
     * Guards inCallLiveData so that onReportEvent emits only when this flag flips.
     */
    var isInCall = false

    companion object {
        val TAG: String = CallTag.buildTag(CallTag.Category.UI, "activity")
    }

    object Launcher {
        @JvmStatic
        fun start(context: Activity, param: StartCallParam) {
            val intent = Intent(context, CallActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP, an existing CallActivity on top of the stack is
            // reused instead of a second call screen being stacked. The extra key must match the
            // "param" key read in onCreate.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("param", param)
            YYLog.info(TAG, "startActivity() called with: param = $param")
            context.startActivity(intent)
        }
    }

    /**
     * Built on the first access to binding. onCreate reads it for setContentView, and every
     * component then receives that same instance.
     */
    private val bindingLazy: LazyValue<ActivityCallBinding> =
        LazyUtils.lazy { CallViewFactory(this, 0).invoke() as ActivityCallBinding }

    val binding: ActivityCallBinding
        get() = bindingLazy.value

    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }

    override fun isIMQuickFragmentActivityAlt(): Boolean {
        return true
    }

    /**
     * isInCall and inCallLiveData change only on transitions. Event 2 marks the call active only while
     * the service is bound and some activity is visible. Event 0 clears it, and only if it was
     * set.
     */
    override fun onReportEvent(i: Int) {
        super.onReportEvent(i)
        val isBind = ServiceGlobals.isBound()
        if (isBind && CompatBaseActivity.hasVisibleActivities() && i == 2) {
            if (!this.isInCall) {
                this.isInCall = true
                LiveDataUtils.emitValue(viewModel.inCallLiveData, true)
            }
        } else if (i == 0 && this.isInCall) {
            this.isInCall = false
            LiveDataUtils.emitValue(viewModel.inCallLiveData, false)
        }
    }

    override fun runPendingTasks() {
        super.runPendingTasks()
        // A link state of 2 marks the call active without emitting inCallLiveData. readyLiveData is emitted
        // as true every time.
        val isRunning = AppUtils3.linkdState == 2
        if (isRunning && !this.isInCall) {
            this.isInCall = true
        }
        LiveDataUtils.emitValue(viewModel.readyLiveData, true)
    }

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        // Request code, result code and data travel together as one Triple to
        // activityResultLiveData.
        LiveDataUtils.emitLater(Triple(i, i2, intent), this.viewModel.activityResultLiveData)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        startParam = intent.getParcelableExtra<StartCallParam>("param")
        if (startParam == null) {
            ToastUtils.showToast(0, "没有传入startParam！")
            finish()
        }
        setContentView(binding.root)
        val viewBinding = binding
        // A status bar height of 0 falls back to 50 dp, so the top spacer never collapses to
        // nothing.
        val barHeight = ScreenUtils.getWindowStatusBarHeight(window).let { if (it != 0) it else ScreenUtils.dpToPx(50f) }
        LogFacade.info(TAG, "initStatusBarHeight() called, barHeight = $barHeight")
        with(ViewExtensions) { viewBinding.spaceStatusBar.setSize(height = barHeight) }

        // Kept in a local because the hang-up observer below calls its callViewModel and
        // finishActivity2.
        val callStateComponent = CallStateViewComponent(this, binding, startParam)
        listOf<ViewComponent>(
            CallUserInfoViewComponent(this, binding, startParam),
            CallGiftViewComponent(this, binding, startParam),
            CallEyeEffectViewComponent(this, binding, startParam),
            callStateComponent,
            EntriesComponent(
                this,
                binding.vpEntries,
                binding.indicatorEntries,
                binding.viewNewUserMask,
                "7",
                { MiscActionFunction(this, 1).invoke() as Int }
            ),
        ).forEach {
            // Components are registered in list order: user info, gift, eye effect, call state,
            // then entries.
            it.register()
        }
        // The hang-up button's event: the call ends like a stop, and the screen closes after the
        // event's delay.
        viewModel.eventFlow.observe(this) { event ->
            if (event is CallUiEvent.HangUp) {
                callStateComponent.callViewModel.endCall()
                callStateComponent.finishActivity2(event.delayMs)
            }
        }
        GiftShowManager(this).let {
            val vsGiftCombo = findViewById<FrameLayout>(R.id.vs_gift_combo)
            if (vsGiftCombo != null) {
                vsGiftCombo.layoutParams.also { params ->
                    params.height = (ScreenUtils.dpToPx(210f)) + (ScreenUtils.getDisplayHeight(this) * 0.11f).toInt()
                    vsGiftCombo.layoutParams = params
                }
            }
            // Assigned even when the view is not found, in which case the manager receives a null
            // container.
            it.mComboContainer = vsGiftCombo
            it
        }.attach()
        CallGiftPanelComponent(this, GiftPanelViewProvider(this)).attach()
        CallDebugViewComponent(this, binding, startParam).register()
        PayComponent(this).attach()

        // A missing parameter skips startCallCoroutine, and so do robot calls. The coroutine runs
        // on the IO dispatcher, in the scope that AppUtils.getLifecycleScope returns for this
        // activity.
        if (startParam != null && !startParam!!.isRobot) {
            CoroutineLauncher.launch(
                AppUtils.getLifecycleScope(this),
                DispatcherHolder.getIoDispatcher(),
                block = { startCallCoroutine() },
            )
        }
    }
}
