/*
 * Runs the home screen's status work: it inflates a stub holding a StartUpView, reacts to role
 * changes with login bookkeeping, and performs a one-time remote sync. onCreate registers the
 * StartUpView listener, a role listener, a location and locale broadcast receiver, a login-uid
 * receiver and AppUtils3, and onDestroy undoes each of these. The sync in syncRemoteDataOnce waits
 * for the first pre-draw, app initialisation and AppUtils3.isConnected. onCreate, onFirstPreDraw,
 * onRangeChanged and onReady all call it, so the first call made with every condition met runs it.
 * Role changes end by posting a FlagEvent to the shared PrepareTagViewModel.
 */
package sg.dalvadex.live.home.component

import android.content.IntentFilter
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppInitChecker
import sg.cymeza.voicechat.AppStartup
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.BackgroundTask
import sg.cymeza.voicechat.BroadcastRegistrar
import sg.cymeza.voicechat.ChatContext
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.ComponentResolver
import sg.cymeza.voicechat.ComponentViewModels
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.EmptyRoleListener
import sg.cymeza.voicechat.FortuneConfigManager
import sg.cymeza.voicechat.FragmentUtils
import sg.cymeza.voicechat.HomeFragmentBinding
import sg.cymeza.voicechat.HomeStatusBinding
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.ImStatusFetchCallback
import sg.cymeza.voicechat.ImStatusService
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.LocationStatusCallback
import sg.cymeza.voicechat.LocationStatusReceiver
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Logger
import sg.cymeza.voicechat.LoginTasks
import sg.cymeza.voicechat.PayRefreshComponent
import sg.cymeza.voicechat.PrefsProvider
import sg.cymeza.voicechat.PrepareTagViewModel
import sg.cymeza.voicechat.RangeListener
import sg.cymeza.voicechat.RoleChangeExtra
import sg.cymeza.voicechat.RoleManager
import sg.cymeza.voicechat.SyncDelayTask
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.home.HomeEvent
import sg.dalvadex.live.home.location.LocManager
import sg.dalvadex.live.imchat.utils.PostGreetConfigHelper
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.dalvadex.live.pay.common.PayComponent
import sg.dalvadex.live.widget.StartUpView

class HomeStatusComponent(lifecycleOwner: ChatContext, viewBinding: HomeFragmentBinding) :
    ViewComponent(lifecycleOwner), StartUpView.StartUpListener, RangeListener,
    AppInitChecker.EventListener {

    val viewBinding: HomeFragmentBinding
    val viewModel: PrepareTagViewModel by ComponentViewModels.createViewModelLazy(
        this,
        PrepareTagViewModel::class,
        { getActivity()!!.viewModelStore },
        null
    )
    val statusBinding: HomeStatusBinding by LazyUtils.lazyNone {
        HomeStatusBinding.bind(viewBinding.homeStatusViewStub.inflate())
    }
    /**
     * Created once with the component so the same instance can be unregistered in onDestroy.
     */
    val loginUidReceiver: HomeStatusLoginUidReceiver = HomeStatusLoginUidReceiver()
    val roleListener: EmptyRoleListener = object : EmptyRoleListener() {
        // For Role.user this syncs user info, stores login timing, and refreshes location, configs
        // and IM status. For any other role it only logs. Both paths end with the FlagEvent below.
        override fun onRoleRequested(role: Role, loginMode: String, extra: RoleChangeExtra?) {
            Logger.info(
                "HomeStatusComponent",
                "onChangeSuccess role: $role, loginType: $loginMode, extra: $extra"
            )
            if (role == Role.user) {
                UserInfoManager.getInstance().syncMyUserInfo(null, false)
                AppExecutors.get().execute(TaskType.BACKGROUND, BackgroundTask(1))
                // SyncDelayTask runs 1500 ms after the role change.
                ThreadUtils2.postDelayed(SyncDelayTask(), 1500L)
                // Save the login time and the interval since the previous login
                val uid = UserInfoHelper.safeUserInfo.uidOrZero
                // A uid of 0 skips the timing bookkeeping. Keys carry the uid, so uid 42 uses
                // last_login_time42 and time_since_last_login42.
                if (uid != 0) {
                    val sNow = System.currentTimeMillis()
                    val sPrefs =
                        PrefsProvider.getPrefs("app_status")
                    // Read before the write below replaces it. The first login finds -1 and uses
                    // now, giving an interval of 0. A previous value of 1000 with now at 61000
                    // gives 60000 ms.
                    var sLastLoginTime = sPrefs.getLong("last_login_time" + uid, -1)
                    if (sLastLoginTime == -1L) {
                        sLastLoginTime = sNow
                    }
                    sPrefs.edit()
                        .putLong("last_login_time" + uid, sNow)
                        .apply()
                    val interval = sNow - sLastLoginTime
                    sPrefs.edit()
                        .putLong("time_since_last_login" + uid, interval)
                        .apply()
                }
                LocManager.tryUpdateLocation()
                FortuneConfigManager.loadFortuneConfig(true)
                PostGreetConfigHelper.requestPull(true)
                val loginUid = UserInfoHelper.safeUserInfo.uidOrZero
                val connectionState = LoginStateManager
                LogFacade.info(
                    "AppStatusListener",
                    "onLogin uid=" + loginUid + " visitor=" + connectionState.isVisitor
                )
                Logger.info("AppStatusListener", "fetchIMStatus")
                Logger.info("LoginStateCheck", "to visitor model")
                // Visitors skip the IM status fetch. Otherwise the status is fetched at once if
                // the IM module is installed, or an ImStatusFetchCallback is registered with the
                // module when it is not.
                if (connectionState.isVisitor) {
                    Logger.warn("AppStatusListener", "fetchIMStatus ignore of visitor")
                } else {
                    Logger.info("AppStatusListener", "fetchIMStatus")
                    if (ImChatModule.isInstalled(false)) {
                        ImChatModule.getModuleInstance(ImStatusService::class.java)?.fetchStatus()
                    } else {
                        ImChatModule.registerCallback(ImStatusFetchCallback())
                    }
                }
                RechargeBundleHelper.refresh(null)
                LoginTasks.run()
            } else {
                LogFacade.info(
                    "AppStatusListener",
                    "onLogout uid=" + UserInfoHelper.safeUserInfo.uidOrZero +
                        " visitor=" + LoginStateManager.isVisitor
                )
            }
            // Sent for every role: true only for Role.user, false otherwise.
            viewModel.onHomeEvent(HomeEvent.FlagEvent(role == Role.user))
        }
    }
    /**
     * Set to true only in syncRemoteDataOnce and never reset here, so the sync runs at most once
     * per component.
     */
    var remoteSyncStarted = false

    private var locationReceiver: LocationStatusReceiver? = null

    /**
     * Becomes true only in onFirstPreDraw; until then syncRemoteDataOnce returns at its first
     * check.
     */
    var firstDrawDone = false

    init {
        this.viewBinding = viewBinding
    }

    override fun onCreate() {
        super.onCreate()
        (statusBinding.startUpView as StartUpView).startUpListener = this
        RoleManager.Holder.instance.registerRoleListener(roleListener)
        val activity = getActivity()
        // Only a CompatBaseActivity host gets the location receiver. Otherwise locationReceiver
        // stays null and onDestroy skips it.
        if (activity is CompatBaseActivity<*>) {
            val locCallback = LocationStatusCallback(activity, 1)
            val filter = IntentFilter()
            // These are the standard location-provider-changed and locale-changed broadcast
            // actions.
            filter.addAction("android.location.PROVIDERS_CHANGED")
            filter.addAction("android.intent.action.LOCALE_CHANGED")
            val locationReceiver = LocationStatusReceiver(activity, locCallback)
            // Kept so onDestroy can find and unregister this receiver.
            this.locationReceiver = locationReceiver
            BroadcastRegistrar.registerLegacy(
                locationReceiver,
                filter,
                null,
                null
            )
        }
        val filter = IntentFilter().apply {
            addAction("sg.cymeza.voicechat.action.LOGIN_UID_CHANGED")
        }
        // Only senders holding the given permission can deliver this broadcast. With no activity,
        // nothing is registered.
        activity?.registerReceiver(
            loginUidReceiver,
            filter,
            "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST",
            null
        )
        AppUtils3.register(this)
        // This call usually returns at once, since firstDrawDone is still false unless
        // onFirstPreDraw has already run.
        syncRemoteDataOnce()
    }

    override fun onDestroy() {
        val activity = getActivity()
        if (activity is CompatBaseActivity<*>) {
        } else {
            Logger.info("HomeStatusComponent", "onDestroy without CompatBaseActivity")
        }
        // The field is copied to a local before the null check and cleared afterwards, so a second
        // onDestroy finds nothing to unregister.
        val locationReceiver = this.locationReceiver
        if (locationReceiver != null) {
            BroadcastRegistrar.unregister(locationReceiver)
        }
        this.locationReceiver = null
        BroadcastRegistrar.unregister(loginUidReceiver)
        RoleManager.Holder.instance.removeRoleListener(roleListener)
        (statusBinding.startUpView as StartUpView).startUpListener = null
        AppUtils3.unregister(this)
        super.onDestroy()
    }

    /**
     * Synchronized so concurrent callers cannot both pass the remoteSyncStarted check. Needs
     * firstDrawDone, app init and a connected linkd. Otherwise it returns without changing state,
     * and a later callback retries.
     */
    @Synchronized
    fun syncRemoteDataOnce() {
        // Each failed check returns before remoteSyncStarted is set, so the next callback tries
        // again.
        if (remoteSyncStarted || !firstDrawDone) {
            return
        }
        if (!AppInitChecker.isInitialized() || !AppUtils3.isConnected) {
            return
        }
        Logger.info(
            "HomeStatusComponent",
            "doSyncRemoteDataOnce"
        )
        // Set before any of the work below runs, so a failure later in this method still leaves
        // the sync marked as started.
        remoteSyncStarted = true
        // PayComponent is attached to the top activity reached from the host, but only when that
        // activity is a CompatBaseActivity.
        val activity = getActivity()?.let { FragmentUtils.getTopActivity(it) }
        if (activity is CompatBaseActivity<*>) {
            Logger.info(
                "HomeStatusComponent",
                "buildComponent"
            )
            PayComponent(activity).attach()
        }
        val hostActivity = getActivity()?.let { FragmentUtils.getTopActivity(it) }
        if (hostActivity is CompatBaseActivity<*>) {
            val topActivity = FragmentUtils.getTopActivity(hostActivity)
            var payRefreshComponent: PayRefreshComponent? = null
            if (topActivity is CompatBaseActivity<*>) {
                // The activity's component holder is cast to ComponentManager to look up
                // PayRefreshComponent. With no holder, the lookup is skipped.
                val componentHolder = topActivity.component
                if (componentHolder != null) {
                    payRefreshComponent = (componentHolder as ComponentManager).get(
                        PayRefreshComponent::class.java
                    ) as PayRefreshComponent?
                }
            }
            if (payRefreshComponent != null) {
                payRefreshComponent.refreshData()
                // Non-visitors also reload the PayRefreshComponent of AppContextHolder's top
                // activity, which may differ from the one refreshed above.
                if (!LoginStateManager.isVisitor) {
                    val currentActivity = AppContextHolder.getTopActivity()
                    if (currentActivity != null) {
                        val currentComponent: PayRefreshComponent? =
                            ComponentResolver.resolveComponent(currentActivity, PayRefreshComponent::class.java)
                        currentComponent?.reload()
                    }
                }
            }
        }
        // Once set, refreshNeeded stays true, and nothing here clears it.
        if (AppUtils.getLoginMode() == 2 && !refreshNeeded) {
            refreshNeeded = true
        }
        // AppStartup initialisation is the last step of the one-time sync.
        AppStartup.initializeOnStartup()
    }

    override fun onFirstPreDraw() {
        Logger.debug("HomeStatusComponent", "onFirstPreDraw")
        firstDrawDone = true
        syncRemoteDataOnce()
    }

    override fun onData(type: Int, data: ByteArray?) {
    }

    override fun onStateChanged(state: Int) {
    }

    /**
     * onRangeChanged and onReady are retry points for the sync, and the guards inside it decide
     * whether it runs.
     */
    override fun onRangeChanged(start: Int, end: Int) {
        syncRemoteDataOnce()
    }

    override fun onReady() {
        syncRemoteDataOnce()
    }

    var refreshNeeded = false
}
