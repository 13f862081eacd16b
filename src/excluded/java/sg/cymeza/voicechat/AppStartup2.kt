/*
 * Runs the app's start-up work in one pass. It launches background coroutines, posts tasks to
 * TaskRunner, and asks many singletons and managers to load or refresh. The method waits for none
 * of the jobs or tasks it starts, so their order of completion is not fixed. Two guards make
 * repeated calls tolerable: an atomic flag adds the video item listener only once, and the
 * previous bubble preload job is cancelled before a new one replaces it. IM status is fetched only
 * for non-visitors, either at once or through a callback when the chat module is not yet
 * installed.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.utils.PostGreetConfigHelper
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.dalvadex.live.manager.live.LiveVideoLet
import unnamed.LogUtils

object AppStartup2 {
    @JvmStatic
    fun initializeOnStartup() {
        val prefetcher = StartupPrefetcher.instance
        CoroutineLauncher.launch(CoroutineScopes.primaryScope, AppDispatchers.background(), null, StartupPrefetchTask(prefetcher, null), 2)
        AppLog.verbose("LocManager", "tryUpdateLocation() ")
        TaskRunner.post(LocationUpdateTask(0))
        FortuneConfigManager.loadFortuneConfig(false)
        AppLog.verbose("LbsMatchNotifyManager", "init LbsMatchNotifyManager")
        TaskRunner.post(LbsNotifyInitTask(0))
        // Creates the PostGreetConfigHelper singleton on first use, so the `!!` on the next lines
        // relies on this assignment.
        if (PostGreetConfigHelper.instance == null) {
            PostGreetConfigHelper.instance = PostGreetConfigHelper()
        }
        val greetConfigHelper = PostGreetConfigHelper.instance
        greetConfigHelper!!.requestPull(false)
        TimelineManager.load(null)
        UserReportManager.clearAll()
        Logger2.verbose("AppStatusListener", "fetchIMStatus")
        Logger2.verbose("LoginStateCheck", "to visitor model")
        // Visitors skip the IM status fetch. When the chat module is already installed, the status
        // service is queried now; otherwise ImStatusFetchCallback is registered with the module.
        if (LoginStateManager.isVisitor()) {
            Logger2.debug("AppStatusListener", "fetchIMStatus ignore of visitor")
        } else {
            Logger2.verbose("AppStatusListener", "fetchIMStatus")
            if (ImChatModule.checkInstalled(false)) {
                val statusService: ImStatusService? = ImChatModule.getModuleInstance(ImStatusService::class.java)
                statusService?.fetchStatus()
            } else {
                ImChatModule.registerCallback(ImStatusFetchCallback())
            }
        }

        CoroutineLauncher.launch(CoroutineScopes.secondaryScope, AppDispatchers.background(), null, SecondaryStartupTask(2, null), 2)
        // getAndSet returns the old flag and sets it in one step, so only the first call of this
        // method adds the listener.
        if (!UserVItemWatcher.registered.getAndSet(true)) {
            LiveVideoLet.addListener(VItemChangeListener(UserVItemChangeHandler(), true))
        }
        // cancel a still running preload before starting a new one
        val bubbleViewModel = BubbleImageCache.instance
        val preloadJob = BubbleImageCache.preloadJob
        if (preloadJob != null) {
            preloadJob.cancel(null)
        }
        // The new job is kept in BubbleImageCache.preloadJob, so the next start-up can cancel it
        // above.
        BubbleImageCache.preloadJob = CoroutineLauncher.launch(bubbleViewModel.viewModelScope(), null, null, BubblePreloadTask(2, null), 3)
        RechargeBundleHelper.refresh(null)
        CoroutineLauncher.launch(SvipManager.instance.viewModelScope(), null, null, SvipRefreshTask(2, null), 3)
        CoroutineLauncher.launch(ServiceHub2.instance.viewModelScope(), null, null, ServiceHubInitTask(2, null), 3)
        val configHolder = RemoteConfigHolder.instance
        // Remote config callbacks are registered under fixed keys on the shared
        // RemoteConfigHolder.
        configHolder.register("key_coffee_match_user", CoffeeMatchCache())
        DailyCheckInManager.instance.update(true)
        configHolder.register("key_gift_follow_remind", RemoteConfigCallback())
        CoroutineLauncher.launch(RoomGiftSender.instance.viewModelScope(), null, null, RoomGiftPreloadTask(2, null), 3)
        LogUtils.logWithValue("onStartUp uid=", DeviceIdProvider.instance.currentUid(), "AppStatusListener")
    }
}
