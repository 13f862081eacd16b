/*
 * Keeps the LBS match notify flow in step with the user's login role, the app's foreground state
 * and whether a live room is open. While the user is not a visitor, the singleton registers itself
 * for activity lifecycle and foreground callbacks and launches an update coroutine.
 * startRequestNotify cancels that coroutine and starts a refresh coroutine, but only when no live
 * room is showing. Each job field is cancelled before a new job is stored in it. A lazily built
 * handler holder keeps the queued pop windows, and Notifier and onActivityStopped share it.
 */
package sg.dalvadex.live.match.lbs

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.util.Timer
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.cymeza.voicechat.ActivityLifecycleAdapter
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.BackgroundTask
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.Disposable2
import sg.cymeza.voicechat.EmptyContextProvider
import sg.cymeza.voicechat.ExceptionHandledJob
import sg.cymeza.voicechat.FailedDataSources
import sg.cymeza.voicechat.ForegroundMonitor
import sg.cymeza.voicechat.HandlerHolder2
import sg.cymeza.voicechat.ImageLoader2
import sg.cymeza.voicechat.LbsMatchConfig2
import sg.cymeza.voicechat.LbsMatchConfigHolder
import sg.cymeza.voicechat.LbsMatchRefreshCoroutine
import sg.cymeza.voicechat.LbsMatchRequest
import sg.cymeza.voicechat.LbsMatchUpdateCoroutine
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.RefreshTask
import sg.cymeza.voicechat.ImageFetchSubscriber
import sg.cymeza.voicechat.RoleActionListener
import sg.cymeza.voicechat.RoleChangeExtra
import sg.cymeza.voicechat.SessionHolder
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.observeDisposable
import sg.evreria.arch.disposables.RunnableDisposable
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.login.role.Role

object LbsMatchNotifyManager : ActivityLifecycleAdapter(), ForegroundMonitor.ForegroundListener, RoleActionListener {

    /**
     * Coroutine launched by updateLbsMatchEnable; startRequestNotify cancels it before starting
     * the refresh coroutine.
     */
    private var matchJob: ExceptionHandledJob? = null
    /**
     * Refresh coroutine from startRequestNotify; cancelled when a newer one starts or when the
     * user turns out to be a visitor.
     */
    private var retryJob: ExceptionHandledJob? = null

    /**
     * Built on first use and shared by Notifier.clearState and onActivityStopped, so both act on
     * the same pending queue, handler and runnable.
     */
    private val stateLazy by lazy {
        HandlerHolder2()
    }

    /**
     * Holds "not a visitor" as last computed by updateLbsMatchEnable; openLbsMatchSwitch starts
     * requests only while it is true.
     */
    private var lbsMatchEnabled = false
    /**
     * Reset to 0 whenever updateLbsMatchEnable finds the user is a visitor.
     */
    private var lastNotifyTime = 0L
    var isRequestPending = false

    private var loadJob: Disposable2? = null
    private var stateDisposable: RunnableDisposable? = null

    private var lastRequestTime = 0L
    var notifyActive = false
    private var lastLbsState = -1
    private var requestTimer: Timer? = null

    /** The match notifications queued as pop windows, and who is told about them. */
    val notifier = Notifier()

    class Notifier {
        /** Told when the queued notifications change; null while nobody listens. */
        var listener: (() -> Unit)? = null

        /** Drops the queued match pop windows and any pending show of them. */
        fun clearState() {
            // Removing the runnable cancels a show that is already posted, and the listener fires
            // only after the queue is empty.
            val holder = stateLazy
            holder.pending.clear()
            holder.handler.removeCallbacks(holder.runnable)
            listener?.invoke()
        }
    }

    /**
     * Runs on the main thread, so the first registration and coroutine launch happen there when
     * the object is first touched.
     */
    init {
        ThreadUtils2.runOnMainInit {
            updateLbsMatchEnable(this)
        }
    }

    /**
     * 提示次数达到 reduceTimes 后改用 rejectCheckTime，否则用 normalCheckTime，返回毫秒
     */
    fun getCheckIntervalMillis(): Long {
        // With reduceTimes 3 and the notify shown 3 times, the reject check time is used, so 60
        // seconds gives 60000 ms; after only 2 shows the normal check time would be used instead.
        val seconds =
            (if (LbsMatchConfig2.showLbsMatchNotifyTimes >= LbsMatchConfigHolder.getConfig().getReduceTimes()) {
                LbsMatchConfigHolder.getConfig().getRejectCheckTime()
            } else {
                LbsMatchConfigHolder.getConfig().getNormalCheckTime()
            }) * 1000L

        return seconds.toLong()
    }

    /**
     * 非游客、未退出且不在直播间时，监听 LBS 匹配状态并启动请求协程
     */
    fun startRequestNotify() {
        // Stays as the ignore text unless every guard passes, so the single log line below tells
        // which path ran.
        var message = "startRequestNotify ignore, invalid state"

        // Cancelled before the guards are checked, so each call stops the update coroutine even
        // when no request flow starts.
        matchJob?.cancel(null)
        // A visitor, an exiting app, or an open host or audience live activity each skip the
        // request flow.
        if (!LoginStateManager.SingletonHolder.INSTANCE.isVisitor() && !AppContext2.isExiting && LiveVideoOwnerActivity.currentInstance.get() == null && LiveVideoAudienceActivity.currentActivity.get() == null) {
            stateDisposable?.dispose()
            // Any earlier observer is disposed first so only one is active; on each state change,
            // if a live activity has opened since, the manager stops listening to lifecycle and
            // foreground events.
            stateDisposable = LbsMatchProtoManager.stateLiveData.observeDisposable {
                if (LiveVideoOwnerActivity.currentInstance.get() != null || LiveVideoAudienceActivity.currentActivity.get() != null) {
                    unregisterCallbacks()
                }
            }

            // The old refresh coroutine is cancelled first, so only the newest one stays running
            // and referenced.
            retryJob?.cancel(null)
            val job = CoroutineBuilders.launchWithDefaults(
                EmptyContextProvider,
                null,
                null,
                LbsMatchRefreshCoroutine(0L, null),
                3
            )
            this.retryJob = job
            message = "startRequestNotify"
        }
        LogFacade.info("LbsMatchNotifyManager", message)
    }

    /** Turns the LBS match notify on for a user it is enabled for. */
    fun openLbsMatchSwitch() {
        if (lbsMatchEnabled) {
            startRequestNotify()
        }
    }

    fun stopRequestTimer() {
        requestTimer?.cancel()
        requestTimer = null
        LogFacade.info("LbsMatchNotifyManager", "stopRequestTimer")
    }

    /**
     * Takes the manager as a parameter because the init block passes itself; it reads the visitor
     * flag again on each call, so onRoleRequested can use it to rebuild the state after a role
     * change.
     */
    fun updateLbsMatchEnable(aManager: LbsMatchNotifyManager) {

        val isVisitor = LoginStateManager.SingletonHolder.INSTANCE.isVisitor()
        val bool = (isVisitor == false)
        lbsMatchEnabled = bool

        LogFacade.info("LbsMatchNotifyManager", "updateLbsMatchEnable $bool")
        if (bool) {
            // Unregistering before registering keeps a repeated call from adding this object to
            // the lifecycle callbacks a second time.
            aManager.unregisterCallbacks()
            AppContext2.registerActivityLifecycleCallbacks(aManager)

            ForegroundMonitor.listeners.add(aManager)
            matchJob?.cancel(null)
            val launchWithDefaults = CoroutineBuilders.launchWithDefaults(
                EmptyContextProvider,
                DispatcherHolder.getScope(),
                null,
                LbsMatchUpdateCoroutine(2, null),
                2
            )
            this.matchJob = launchWithDefaults
        } else {
            aManager.unregisterCallbacks()
            // For a visitor, runs the same task onBackground posts, stops the refresh coroutine
            // and publishes LOADING with an empty request, so SendLbsMatchRequest, which needs
            // SUCCESS, sends nothing.
            ThreadUtils2.runOnMain(RefreshTask(1))
            retryJob?.cancel(null)
            val loading = LbsMatchProtoManager.LbsMatchLoadState.LOADING

            val emptyConfig = LbsMatchRequest(0)
            val value = Pair<LbsMatchProtoManager.LbsMatchLoadState, LbsMatchRequest?>(
                loading,
                emptyConfig
            )
            LbsMatchProtoManager.postState(value)
            lastNotifyTime = 0L
        }
    }

    /**
     * 通过图片管线加载 [uri]，结果由 [ImageFetchSubscriber] 回传给协程；[uri] 为空时不发起请求
     */
    suspend fun loadImage(
        redux: FragmentActivity,
        uri: String?
    ): Any? {

        // Suspends until ImageFetchSubscriber resumes the continuation; a null or empty uri
        // resumes at once with null and starts no fetch.
        return suspendCancellableCoroutine<CloseableImage?> { cont ->

            val subscriber = ImageFetchSubscriber(cont)

            val executor = ImageLoader2.executor

            if (!TextUtils.isEmpty(uri)) {
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build()
                val session = SessionHolder.getSession()
                // A fetch that throws is wrapped as a failed data source, so the error goes
                // through the same subscriber instead of being thrown from the suspending block.
                val source = try {
                    session.fetchDecodedImage(request, redux, ImageRequest.RequestLevel.FULL_FETCH)
                } catch (e: Exception) {
                    FailedDataSources.of(e)
                }
                source.subscribe(subscriber, executor)
            } else {
                cont.resume(null)
            }
        }
    }

    /**
     * Undoes both registrations from updateLbsMatchEnable; a context that is not an Application
     * throws only in debug builds, and the foreground listener is removed in every case.
     */
    fun unregisterCallbacks() {
        val context = AppContext2.application
        if (context is Application) {
            context.unregisterActivityLifecycleCallbacks(this)

        } else if (AppContext2.isDebug) {
            throw IllegalStateException("Application Context is null!!!")
        }
        ForegroundMonitor.listeners.remove(this)
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(activity, savedInstanceState)
        // Opening a host or audience live room runs the same task as going to the background;
        // destroying one runs the same task as returning to the foreground.
        if (activity is LiveVideoAudienceActivity || activity is LiveVideoOwnerActivity) {
            ThreadUtils2.runOnMain(RefreshTask(1))
        }
    }

    override fun onActivityDestroyed(
        activity: Activity
    ) {
        super.onActivityDestroyed(activity)
        if (activity is LiveVideoAudienceActivity || activity is LiveVideoOwnerActivity) {
            ThreadUtils2.runOnMain(BackgroundTask(3))
        }
    }

    override fun onActivityStopped(
        activity: Activity
    ) {
        super.onActivityStopped(activity)

        // Clears the queue, then removes the runnable before posting it, so each stop leaves
        // exactly one pending run.
        val holder = stateLazy
        holder.pending.clear()
        val handler = holder.handler
        val runnable = holder.runnable
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    override fun onRoleSelected(role: Role) {
    }

    override fun onRoleRequested(role: Role, message: String, extra: RoleChangeExtra) {

        // A role change may change visitor status, so the enable flag, registrations and coroutine
        // are rebuilt.
        updateLbsMatchEnable(this)
        LogFacade.info("LbsMatchUtils", "resetLbsMatchSettingEnable")
    }

    override fun onRoleRemoved(role: Role) {
    }

    override fun onBackground() {
        ThreadUtils2.runOnMain(RefreshTask(1))
    }

    override fun onForeground() {
        ThreadUtils2.runOnMain(BackgroundTask(3))
    }
}
