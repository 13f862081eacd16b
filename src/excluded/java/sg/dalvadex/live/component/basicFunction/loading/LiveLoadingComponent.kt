/*
 * Shows and hides three loading indicators for a live room: a video loading animation that appears
 * after a short delay, a full-screen BlurredImage background, and a mode-change overlay inflated
 * from a ViewStub. The component registers itself in the ServiceRegistry as the RoomStateListener,
 * so other components drive it by name. onError and onNotice control the animation,
 * onEventReported and onMessage control the background, and onToggle and onStateChanged control
 * the overlay. Shows and hides run as Runnables posted through ThreadUtils2, and each request
 * first removes its own pending task, so only the latest request of a kind stays queued.
 */
package sg.dalvadex.live.component.basicFunction.loading

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import sg.ixvalin.live.image.BlurredImage
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ConfigProvider
import sg.cymeza.voicechat.KLog
import sg.cymeza.voicechat.LazyValue
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LoadingBackgroundTask
import sg.cymeza.voicechat.LoadingSurfaceHelper
import sg.cymeza.voicechat.LoadingViewHolder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicStateListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomStateListener
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.lazyKt
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper

/**
 * When isHideLoadingBgClearInDestoryImpl is true, hiding the background in onMessage also detaches
 * it from its parent and clears loadingBackground.
 */
class LiveLoadingComponent(help: ComponentHelp<*>, val isHideLoadingBgClearInDestoryImpl: Boolean) :
    BaseMvvmComponent(help), RoomStateListener {

    /**
     * The activity view model is resolved on first use and may be null, in which case onToggle and
     * onError return without doing anything.
     */
    private val roomStateLazy = lazyKt { getViewModelOrNull(LiveVideoBaseActivity::class.java) }

    /**
     * The holder is built on the first run and reused after that. onError posts this task after
     * 200 ms and onNotice removes it, so a hide that arrives within those 200 ms means the
     * animation never appears.
     */
    private val showVideoLoadingTask = Runnable {
        // 显示视频loading动画
        val holder = videoLoadingHolder ?: LoadingViewHolder(view).also { videoLoadingHolder = it }
        holder.loadingLayout?.visibility = View.VISIBLE
        holder.loadingAnimation?.start()
    }
    /**
     * Posted only by onStateChanged. It is the only place that resets the showing flag.
     */
    private val hideModeChangedTask = Runnable {
        KLog.info(TAG, "hideLiveModeChangedLoading mIsLiveModeChangedShowing:$mIsLiveModeChangedShowing")
        mIsLiveModeChangedShowing = false
        mModeChangeLayout?.visibility = View.GONE
    }

    private var videoLoadingHolder: LoadingViewHolder? = null
    /**
     * Set to true at the end of onToggle and back to false only when hideModeChangedTask runs.
     */
    var mIsLiveModeChangedShowing = false

    /**
     * 是否弱网
     */
    private var mBadNetwork: Boolean = false

    /**
     * Holds the latest requested background show. Each onEventReported replaces it, and onMessage
     * removes it from the queue.
     */
    private var loadingBackgroundTask: LoadingBackgroundTask? = null
    var loadingBackground: BlurredImage? = null

    //Mode Change
    private var mModeChangeLayout: View? = null

    override fun attachParams(manager: ServiceRegistry) {
        manager.register(RoomStateListener::class.java, this)
    }

    override fun detachParams(manager: ServiceRegistry) {
        manager.remove(RoomStateListener::class.java)

    }

    /**
     * This method is synchronized, as onError is, so a remove and a post on the same task cannot
     * interleave. Removing the task first drops a show that is still waiting; the holder is null
     * if the animation was never shown.
     */
    @Synchronized
    override fun onNotice(from: String) {
        KLog.info(TAG, "hideVideoLoadingAnim [from:$from]")
        // hide loading img
        ThreadUtils2.remove(showVideoLoadingTask)
        videoLoadingHolder?.let {
            // 停止播放动画
            it.loadingAnimation?.stop()
            it.loadingLayout?.visibility = View.GONE
        }
    }


    /**
     * Returns true only while the mode-change overlay is visible. RoomOwnerAbsentComponent checks
     * this before choosing what to show when the owner returns.
     */
    override fun isActive(): Boolean {
        return mModeChangeLayout?.visibility == View.VISIBLE
    }

    /**
     * Returns the cached background if there is one. Otherwise, unless the view is suppressed, it
     * looks the view up, zeroes its side margins, sizes it to the full screen and swaps its params
     * for FrameLayout params built from the adjusted ones. If the lookup fails, both ret and the
     * cache stay null, so a later call tries again.
     */
    fun initLoadingBackground(): BlurredImage? {
        var ret = loadingBackground
        if (loadingBackground == null && !view.isSuppressed()) {
            KLog.info(TAG, "init loadingBackgroundLayoutOpt")
            ret = view.findViewById<BlurredImage>(R.id.layout_live_video_loading)?.let {
                ((it.layoutParams as? ViewGroup.MarginLayoutParams)).apply {
                    this?.leftMargin = 0
                    this?.rightMargin = 0
                    this?.width = (ScreenUtils.getScreenWidth(it.context))
                    this?.height = (ScreenUtils.getScreenHeight(it.context))
                }
                it.layoutParams = FrameLayout.LayoutParams(it.layoutParams)
                return@let it
            }
        }

        loadingBackground = ret
        return ret
    }

    override fun onMessage(from: String) {
        // The pending show is cancelled first so that a delayed show cannot bring the background
        // back after this hide.
        ThreadUtils2.remove(loadingBackgroundTask)
        loadingBackground?.apply {
            KLog.info(TAG, "hideLoadingBackground[$from]() called")
            RoomHelper.getSession().mediaController.loadingListener.onLoadingHide()

            // The surface is released only when the background was actually visible, the config
            // flag is on and the API level is 29 or higher.
            if (visibility == View.VISIBLE && RoomConfig.enableLoadingSurfaceRelease && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LoadingSurfaceHelper.release(RoomHelper.getSessionState().instanceId())
            }

            visibility = View.GONE
            if (isHideLoadingBgClearInDestoryImpl) {
                (parent as? ViewGroup)?.removeView(this)
                loadingBackground = null
            }
        }
    }

    override fun onStateChanged(delay: Int, from: String, checkBadDevice: Boolean) {
        KLog.info(
            TAG, "hideLiveModeChangedLoading[from:$from] delayMs:$delay， needCheckNetwork:$checkBadDevice" +
                    ", mBadNetwork:$mBadNetwork"
        )
        // 非弱网可以立马隐藏
        val delayMs = if (checkBadDevice && !mBadNetwork) 0 else delay
        // Removing before posting means a new call moves the hide time rather than queueing a
        // second hide.
        ThreadUtils2.remove(hideModeChangedTask)
        ThreadUtils2.postDelayed(hideModeChangedTask, delayMs.toLong())
    }

    override fun onEventReported(resId: Int, from: String, delay: Long, url: String?) {
        KLog.info(TAG, "showLoadingBackground[$from], url:$url, delay:$delay")
        loadingBackgroundTask?.let {
            ThreadUtils2.remove(it)
        }
        loadingBackgroundTask = LoadingBackgroundTask(this, from, url, resId)
        // The loading listener is told about the show at request time, even when the background
        // itself appears only after the delay.
        RoomHelper.getSession().mediaController.loadingListener.onLoadingShow()
        // Any delay of zero or less, such as the -1 from onToggle, runs the task right away on the
        // calling thread.
        if (delay > 0) {
            ThreadUtils2.postDelayed(loadingBackgroundTask, delay)
        } else {
            loadingBackgroundTask?.run()
        }

    }

    override fun onCancel() {

        if (loadingBackground == null) {
            initLoadingBackground()
        }
        loadingBackground?.let { loadingBg ->
            (loadingBg.parent as? ViewGroup)?.removeView(loadingBg)
            val root = view.findViewById<FrameLayout>(R.id.live_loading_layout_container)
            root?.addView(loadingBg)
        }
    }

    override fun onToggle(from: String, modeChanged: Boolean) {
        // Without the activity view model, or once the live has ended, nothing is shown and the
        // flag stays unchanged.
        val activity = roomStateLazy.getValue() ?: return
        if (activity.liveEnded) {
            return
        }
        LogFacade.info(TAG, "showLiveModeChangedLoading[from:$from] badNetwork：$modeChanged")
        ThreadUtils2.remove(hideModeChangedTask)
        mBadNetwork = modeChanged
        (component as ServiceRegistry).get(MicStateListener::class.java)?.onStopped()
        if (view.isEnabled) {
            // A ViewStub can be inflated only once, so the inflated layout is cached and reused on
            // later toggles.
            if (mModeChangeLayout == null) {
                mModeChangeLayout =
                    view.findViewById<ViewStub>(R.id.vs_mode_change_layout)?.inflate()
            }
            mModeChangeLayout?.apply {
                this.findViewById<TextView>(R.id.tv_mode_change)?.apply {
                    setText(if (mBadNetwork) R.string.aae else R.string.aad)
                }
            }
            mModeChangeLayout?.apply {
                visibility = View.VISIBLE
            }
        }
        // The background request and the flag run even when the view is disabled and the overlay
        // stays hidden.
        onEventReported(R.drawable.g3,"showLiveModeChangedLoading",-1L,"")

        mIsLiveModeChangedShowing = true
    }

    @Synchronized
    override fun onError(from: String) {
        val activity = roomStateLazy.getValue() ?: return
        // No animation is scheduled while the view is suppressed, after the live has ended, or in
        // a theme live.
        if (view.isSuppressed() || activity.liveEnded || RoomHelper.getSessionState().isThemeLive) {
            KLog.info(TAG, "showVideoLoadingAnim[from:$from] cancel cuz status invalid")
            return
        }
        KLog.info(TAG, "showVideoLoadingAnim call[from:$from]")
        ThreadUtils2.remove(showVideoLoadingTask)
        ThreadUtils2.postDelayed(showVideoLoadingTask, 200) // 显示视频loading动画
    }

    override fun onDestroy(pc: LifecycleProvider?) {
        super.onDestroy(pc)
        // Detaches the background from the chat panel's root container, if that container exists,
        // and drops the reference.
        loadingBackground?.let {
            (component as ServiceRegistry).get(ChatPanelController::class.java)
                ?.getRootContainer()?.removeView(it)
            loadingBackground = null
        }
    }

    companion object {
        val TAG = LiveTag.ofModule("loading", LiveTag.Category.MODULE, "LiveBizBase")

        /**
         * Loaded from the application context's resources on first access, then reused.
         */
        val placeholderDrawable: LazyValue<Drawable> =
            lazyKt { ConfigProvider.context.resources.getDrawable(R.drawable.live_loading_placeholder_frame_1, null) }
    }


}
