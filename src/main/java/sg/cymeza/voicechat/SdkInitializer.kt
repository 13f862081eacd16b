/*
 * Setup runs in a fixed order: block checks, an early return once initialized, SDK initialization,
 * app event activation, logging setup, and then the deferred link pipeline. Only the first call
 * after startup reaches the pipeline, because later calls stop at the initialized check.
 */
package sg.cymeza.voicechat

import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.yy.iheima.MyApplication
import sg.dalvadex.live.abconfig.RotyLiveSettings
import java.util.concurrent.TimeUnit

/**
 * Initializes the Facebook SDK unless settings block it, then starts the deferred
 * deep link lookup with a five second timeout. Returns false only when blocked.
 */
object SdkInitializer {
    @JvmStatic
    fun init(): Boolean {
        // Blocking wins even if the SDK is already initialized, so this runs before the
        // initialized check.
        if (SettingsStore.shouldBlockSdkInit || RotyLiveSettings.blockSdkInit()) return false
        // Repeat calls return true without resetting facebookInitTime or starting another deep
        // link lookup.
        if (AppContextHolder3.isInitialized.get()) return true
        AppContextHolder3.initialize(AppContext2.getContext())
        DeepLinkUtil.facebookInitTime = System.currentTimeMillis()
        AppEventsLogger.activateApp(MyApplication.instance, null)
        AppContextHolder3.debugEnabled = true
        val behaviors = AppContextHolder3.loggingBehaviors
        // The lock makes the contains checks and adds on the shared behavior set happen as one
        // step.
        synchronized(behaviors) {
            behaviors.add(LoggingBehavior.APP_EVENTS)
            // Debug info logging also needs the matching warning behavior
            if (behaviors.contains(LoggingBehavior.GRAPH_API_DEBUG_INFO) &&
                !behaviors.contains(LoggingBehavior.GRAPH_API_DEBUG_WARNING)
            ) {
                behaviors.add(LoggingBehavior.GRAPH_API_DEBUG_WARNING)
            }
        }
        val context = AppContext2.getContext()
        val deferredLink = DeferredLinkResult()
        val deepLinkSource = rx.Observable.create(DeferredLinkCallback(context, deferredLink))
        val timeoutSource = rx.Observable.create(FacebookTimeoutAction())
        // If the deep link source emits nothing within five seconds, timeoutSource takes over.
        // Emitted items reach FacebookDeferredLinkCallback on the main handler, while subscription
        // work runs on the background scheduler.
        deepLinkSource.timeout(5L, TimeUnit.SECONDS, timeoutSource)
            .doOnNext(FacebookDeferredLinkCallback(deferredLink))
            .subscribeOn(SchedulerProvider.getInstance().backgroundScheduler)
            .observeOn(MainThreadHandlerHolder.getHandler())
            .subscribe()
        return true
    }
}
