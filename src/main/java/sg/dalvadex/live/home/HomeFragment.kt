/*
 * Hosts the home screen. onCreateView inflates one shared binding and registers four view
 * components on it: one per animation frame through the decor view, or all at once when there is
 * no activity window. Launch-intent extras become HomeEvents on an activity-scoped view model, or
 * trigger a broadcast that closes other screens. The back key uses a two-press, two-second window
 * shared by handleBackClick, backRunnable and onResume. onResume also handles visitor mode and a
 * one-shot location-permission check.
 */
package sg.dalvadex.live.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.ActionInvoker3
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ApmEventReporter
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.ArrayListFactory
import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.HardwareAccelUtil
import sg.cymeza.voicechat.HomeFragmentBinding
import sg.cymeza.voicechat.HomeLayoutRunnable
import sg.cymeza.voicechat.LaunchTimingLog
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.LocalBroadcasts
import sg.cymeza.voicechat.LocationUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.MemoryTrimRegistry
import sg.cymeza.voicechat.MemoryTrimTarget
import sg.cymeza.voicechat.MultiTaskRunnable3
import sg.cymeza.voicechat.PermissionHelper2
import sg.cymeza.voicechat.PrepareTagViewModel
import sg.cymeza.voicechat.PreloadTask
import sg.cymeza.voicechat.ReflectionUtil2
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SharedConfigHolder
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UiStateCallback
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.isNotEmptyString
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.home.component.HomeBottomComponent
import sg.dalvadex.live.home.component.HomeContentComponent
import sg.dalvadex.live.home.component.HomeHeaderComponent
import sg.dalvadex.live.home.component.HomeStatusComponent
import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager

class HomeFragment : CompatBaseFragment<AlbumTabPresenter>() {
    companion object {
        private const val TAG = "HomeFragment"
        const val DEFAULT_STATE = 0
    }

    /**
     * 记录用户上次点击"返回键"的时间戳，用于判断是否在 2 秒内连续按了两次。
     */
    private var lastBackPressTime = 0L
    /**
     * Being a constant true, it makes the check in onResume pass whatever isVisitor returns.
     */
    private val showVisitorPrompt: Boolean = true

    /**
     * 首次按返回键后延迟 2000 毫秒执行的 Runnable；
     * 2 秒内再次按返回键或 onResume 时会被移除。
     */
    private val backRunnable = Runnable {
        lastBackPressTime = 0L
    }

    // 用于标记是否从登录页面跳转而来，如果为true，则需要关闭其他Activity
    private var isFromLogin: Boolean = false
    /**
     * Scoped to the host activity, so other fragments of the same activity share it; intent
     * routing pushes events into it.
     */
    private val viewModel by activityViewModels<PrepareTagViewModel>()
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeFragmentBinding

    /**
     * Only the back key is handled; true means the key is consumed.
     */
    override fun handleKey(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> handleBackClick()
            else -> false
        }
    }

    /**
     * Example: a press at t=10000 finds 10000-0 ≥ 2000, so it stores 10000, schedules the reset
     * and consumes the key. A press at 11500 is 1500 apart and takes the second branch. If the
     * next press instead comes at 12500, the runnable has already zeroed the time at 12000, so
     * that press counts as a new first press.
     */
    private fun handleBackClick(): Boolean {
        val now = System.currentTimeMillis()
        // 判断两次点击是否在 2 秒内完成，单位: ms
        if (now - lastBackPressTime >= 2000L) {
            ThreadUtils2.postDelayed(backRunnable, 2000)
            lastBackPressTime = now
            return true
        } else {
            // 2 秒内第二次点击：将任务移到后台
            lastBackPressTime = 0L
            ThreadUtils2.removeCallbacks(backRunnable)
            // If the fragment is detached the key is not consumed.
            val activity = activity ?: return false
            LiveFloatWindowManager.exitLiveFloat(
                activity, null
            )
            // The result is whether the task actually moved; an exception is logged and reported
            // as false.
            return try {
                activity.moveTaskToBack(true)
            } catch (ex: Exception) {
                LogFacade.debug(TAG, "handleBackClick: \u5c1d\u8bd5\u89e6\u53d1 moveTaskToBack \u65f6\u629b\u51fa\u5f02\u5e38", ex)
                false
            }
        }
    }

    /**
     * A null intent or a missing extra leaves the flag false, and each call overwrites the
     * previous value.
     */
    fun readLoginExtra(intent: Intent?) {
        var fromLogin = false
        intent?.let {
            fromLogin = it.getBooleanExtra("from_login", false)
            BoolLogger.log("isFromLogin:", fromLogin, "HomeFragment")
        }
        isFromLogin = fromLogin
    }

    /**
     * Reads isFromLogin, so readLoginExtra must run first. When the flag is set, the tab and
     * coffee-chat extras are ignored.
     */
    fun handleIntentRoute(intent: Intent?) {
        val activity = activity ?: return
        if (isFromLogin) {
            val exclude = MainActivity::class.java.name
            LogFacade.info("cymeza-lifecycle", "CompatBaseActivity#closeOtherUI from:$activity,exclude:$exclude")
            val closeIntent = Intent("sg.cymeza.voicechat.CLOSE_ACTION")
            if (!TextUtils.isEmpty(exclude)) {
                closeIntent.putExtra("EXTRA_EXCULUDE", exclude)
            }
            LocalBroadcasts.getInstance(activity).sendBroadcast(closeIntent)
        } else {
            intent?.let {
                it.getStringExtra("tab")?.let { tab ->
                    if (isNotEmptyString(tab)) {
                        viewModel.onHomeEvent(HomeEvent.TabEvent(tab))
                    }
                }
                if (it.getBooleanExtra("extra_show_coffee_chat", false)) {
                    viewModel.onHomeEvent(HomeEvent.ShowCoffeeChatEvent)
                }
            }
        }
    }

    /**
     * Consumes the list: each call removes and registers its first element, and an empty list ends
     * the chain.
     */
    fun loadComponentsStepwise(root: View, remaining: MutableList<ViewComponent>) {
        if (remaining.isEmpty()) return

        val component = remaining.removeAt(0)
        component.register()
        LogFacade.info(TAG, "loadComponentsByStep ${component::class.java.simpleName}")
        // 每注册一个组件后，在下一帧动画时继续加载剩余组件
        ViewCompat.postOnAnimation(root, HomeLayoutRunnable(this, root, remaining))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LaunchTimingLog.InstanceHolder.INSTANCE.mark("main_page_create")
        LogFacade.info(TAG, "onCreate(),taskId:${this.activity?.taskId},instance:$this,saved:$savedInstanceState")
        MemoryTrimRegistry.trackViewForMemory(MemoryTrimTarget.getInstance())
        LaunchTimingLog.InstanceHolder.INSTANCE.mark("main_page_create_down")
        SharedConfigHolder.instance = this
        DialogTaskManager.attachLifecycleOwner(this)
    }

    /** The home header, built in onCreateView. */
    private var headerComponent: HomeHeaderComponent? = null

    /** The home title bar (the header's inflated title-bar stub); faded by the list's scroll offset. */
    val topBar: View
        get() = requireNotNull(headerComponent) { "topBar read before onCreateView" }.headerBinding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LaunchTimingLog.InstanceHolder.INSTANCE.mark("main_page_create_view_time")
        val startTime = System.currentTimeMillis()
        // Uses the fragment's own layoutInflater and ignores container, so the root is returned
        // unattached.
        binding = HomeFragmentBinding.inflate(this.layoutInflater)
        val header = HomeHeaderComponent(this, binding)
        // Stored before any registration, so topBar works as soon as this line runs.
        headerComponent = header
        // Order matters: the first element is registered first on both paths below.
        val componentInterfaces = arrayOf<ViewComponent>(
            header,
            HomeContentComponent(this, binding),
            HomeBottomComponent(this, binding),
            HomeStatusComponent(this, binding)
        )
        val componentList = ArrayListFactory.create(*componentInterfaces)
        // With a decor view, only the header registers during this call; the other three register
        // on later frames. Without an activity window, all four register synchronously in array
        // order.
        activity?.window?.decorView?.let {
            loadComponentsStepwise(it, componentList)
        } ?: run {
            LogFacade.info(TAG, "loadComponentsImmediately")
            componentList.forEach {
                it.register()
                LogFacade.info(TAG, "loadComponentsImmediately ${it::class.java.simpleName}")
            }
        }
        // Each value from eventSource goes to a new UiStateCallback built with this fragment and
        // 0.
        viewModel.eventSource.observe(this) { UiStateCallback(this, 0).invoke(it) }
        val isDarkTheme = ThemeUtils.IS_DARK
        // The two masks are opposite, so exactly one is visible for either theme.
        binding.bgRoomTabMask.visibility = when (isDarkTheme) {
            true -> View.GONE
            else -> View.VISIBLE
        }
        binding.bgRoomTabMask2.visibility = when (isDarkTheme) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // Milliseconds from before inflation to this point, including any component registration
        // done synchronously above.
        ApmEventReporter.fragmentTabsInflate = System.currentTimeMillis() - startTime
        readLoginExtra(activity?.intent)
        handleIntentRoute(activity?.intent)
        LaunchTimingLog.InstanceHolder.INSTANCE.mark("main_page_create_view_done_time")
        return binding.root
    }

    /**
     * The reflective cleanup below runs after super.onDestroy, and only if the activity is still
     * attached.
     */
    override fun onDestroy() {
        YYLog.info(TAG, "HomeFragment onDestroy")
        super.onDestroy()
        // 通过反射清除输入法管理器对当前窗口的引用
        val activity = activity ?: return
        val imm = AppContext2.getSystemService(Context.INPUT_METHOD_SERVICE)
        // The methods are looked up by name at runtime. TypedArg supplies the parameter type
        // explicitly, which the lookup needs when the value is null, as in the second call.
        ReflectionUtil2.invokeMethod(
            imm,
            "windowDismissed",
            ReflectionUtil2.TypedArg(activity.window.decorView.windowToken, IBinder::class.java)
        )
        ReflectionUtil2.invokeMethod(
            imm,
            "startGettingWindowFocus",
            ReflectionUtil2.TypedArg(null, View::class.java)
        )
    }

    override fun onResume() {
        super.onResume()
        // Enters visitor mode only when the service is bound and the app is not already in visitor
        // mode.
        if (ServiceGlobals.isBound() && !AppUtils3.isVisitorMode) {
            LogFacade.info("LoginStateCheck", "to visitor model")
            if (!LoginStateManager.isVisitor() || showVisitorPrompt) {
                AppUtils3.enterVisitorMode(null)
            }
        }
        // Clears any pending double-back state, so a press before leaving and one after returning
        // never pair up.
        lastBackPressTime = 0L
        ThreadUtils2.removeCallbacks(backRunnable)
        AppExecutors.getExecutors().schedule(TaskType.BACKGROUND, 2000, MultiTaskRunnable3(this, 7))
        PermissionHelper2.requestNotificationPermission2()

        // A function reference only, called below or handed to the permission callback.
        val openLbsMatchSwitch = LbsMatchNotifyManager::openLbsMatchSwitch

        // One-shot flag: it is cleared by the first resume that sees it. Visitors and users with
        // coarse permission get the switch opened at once. Without permission and with a visible
        // top activity, permission is requested and the switch is opened only through the
        // callback, hence the early return. With no top activity, the switch is opened directly.
        if (PermissionHelper2.CHECK_RESUME) {
            PermissionHelper2.CHECK_RESUME = false
            if (!LoginStateManager.isVisitor()) {
                if (LocationUtils.hasCoarsePermission()) {
                    LogFacade.info("PermissionHelper", "requestLocationPermission() hasPermissions")
                } else {
                    val findTopVisibleCompatBaseActivity = CompatBaseActivity.getCurrent()
                    YYLog.info("PermissionHelper", "requestLocationPermission() topVisibleActivity:$findTopVisibleCompatBaseActivity")
                    if (findTopVisibleCompatBaseActivity != null) {
                        LocationUtils.requestPermission(findTopVisibleCompatBaseActivity) { ActionInvoker3(openLbsMatchSwitch, 1).invoke(it) }
                        return
                    }
                }
            }
            openLbsMatchSwitch()
        } else {
            openLbsMatchSwitch()
        }
    }

    override fun onStart() {
        super.onStart()
        // The preload runs on every start while the instance is still null.
        if (HardwareAccelUtil.instance == null) {
            AppExecutors.getExecutors().execute(TaskType.BACKGROUND, PreloadTask())
        }
    }
}
