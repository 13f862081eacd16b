/*
 * Shows a return view with the previous room's cover or owner avatar while the user is in another
 * room. A room-init or mode-change event reads the last room's data from the intent and the
 * session's jump-from info, stores it in fields, shows the view and runs a 3-second animator.
 * hideReturnView animates the avatar container's left margin and then schedules timeoutTask, which
 * after timeoutMillis calls resetReturnView to hide the view and clear every field. A click on the
 * background builds a Bundle from the stored fields and posts a task carrying it. The animator
 * field is shared between the show and hide animations, so each new animation first calls
 * cancelAnimator.
 */
package sg.dalvadex.live.room.returnroom

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yy.iheima.image.avatar.YYAvatar

import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.AvatarProgressListener
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.HideAnimatorUpdate
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ShowAnimatorListener
import sg.cymeza.voicechat.TaskRunner4
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ViewTaskRunnable
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.room.RoomHelper
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHost

public class ReturnComponent(help: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(help), View.OnClickListener {
    /**
     * The fields up to startTime are filled in onEvent and cleared in resetReturnView; onClick
     * reads them.
     */
    public var liveVideoId: Long = 0
    public var ownerUid: Int = 0
    public var ownerAvatar: String? = null
    public var cover: String? = null
    public var password: String? = null
    public var lockRoom: Boolean = false
    public var listType: Int = 0
    public var tabId: String? = null
    public var dispatchId: String? = null
    /**
     * The room id the view was last shown in; onEvent skips re-initialising while the session is
     * still in this room, and resetReturnView sets it back to 0.
     */
    public var currentRoomId: Long = 0
    /**
     * Holds the elapsedRealtime value from when the view was shown, so onClick can measure how
     * long it has been on screen.
     */
    public var startTime: Long = 0

    private var returnView: View? = null
    private var avatarContainer: View? = null
    public var backText: TextView? = null
    public var progressView: ReturnAvatarProgressView? = null
    public var animator: ValueAnimator? = null

    public val hideTask = ViewTaskRunnable(this, 6)
    /**
     * Posted when the hide animation ends, so the view resets timeoutMillis (30 s) after it has
     * collapsed.
     */
    public val timeoutTask = Runnable { resetReturnView() }

    /**
     * Left margins in dp for the avatar container: collapsedSize is restored on reset, and
     * hideReturnView animates from it down to expandedSize.
     */
    public val collapsedSize = 57.5f
    public val expandedSize = 26f
    public val timeoutMillis: Long = 30000L


    public override fun initViews() {

    }

    public override fun getEvents(): Array<Marker11> {
        return arrayOf(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED)
    }

    public override fun setUpListeners() {

    }

    public override fun onClick(v: View?) {
        // Without both a room id and an owner uid there is nothing to return to, so the click is
        // only logged.
        if (liveVideoId == 0L || ownerUid == 0) {
            LogFacade.info(TAG, "startLiveViewerOrOwnerActivity  roomId =$currentRoomId")
            return
        }
        val sessionState = RoomHelper.getSessionState()
        sessionState.ownerUid()
        val duration = SystemClock.elapsedRealtime() - startTime
        // Clamps the elapsed time to the range 0 to timeoutMillis; a click 45000 ms after showing
        // gives 30000.
        val realDuration = Math.max(0L, Math.min(duration, timeoutMillis))
        val bundle = Bundle()
        bundle.putInt("extra_live_video_owner_info", ownerUid)
        bundle.putLong("extra_live_video_id", liveVideoId)
        var mode = 0
        var currentRoomId = ""
        // The current room's controller state and room id are the fallback list type and tab id.
        var roomController = view.getComponent().get(RoomController::class.java)
        if (roomController != null) {
            mode = roomController!!.getState()
        }
        roomController = view.getComponent().get(RoomController::class.java)
        if (roomController != null) {
            currentRoomId = roomController!!.getRoomId() ?: ""
        }
        // A list type carried over from the previous room takes precedence
        if (listType > 0) {
            mode = listType
            currentRoomId = tabId ?: ""
            bundle?.putInt("extra_list_type", mode)
            bundle?.putString("extra_tab_id", currentRoomId)
        } else if (mode > 0) {
            bundle?.putInt("extra_list_type", mode)
            bundle?.putString("extra_tab_id", currentRoomId)
        }
        bundle?.putBoolean("extra_lock_room", lockRoom)
        bundle?.putString("extra_i_password", password)
        bundle?.putString("dispatch_id", dispatchId)
        val activity = view.getActivity()
        // The task is posted only when the host's activity is an Activity, and the cast assumes it
        // is a LiveVideoBaseActivity.
        if (activity is Activity) {
            (view.getActivity() as LiveVideoBaseActivity).setCommonComponentFlag(true)
            ThreadUtils2.post(TaskRunner4(4, activity, bundle))
        }
    }

    public override fun onDestroy(lifeCycle: LifecycleProvider) {
        // Removes the pending callbacks and cancels the animator before the component is
        // destroyed.
        resetReturnView()
        super.onDestroy(lifeCycle)
    }

    public override fun onEvent(hw: Marker11?, array: SparseArray<Any>?) {
        when (hw as ComponentBusEvent?) {
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED -> {
                view.getIntent()?.let { intent ->
                    val roomId = RoomHelper.getSessionState().roomId()
                    // The view is already set up for this room, so a repeated event is ignored.
                    if (currentRoomId == roomId) {
                        LogFacade.info(TAG, "initRoomData save room =$currentRoomId")
                        return
                    }
                    val tempRoomId = intent.getLongExtra("extra_last_room_uid", 0)
                    // The owner uid, room id and cover stored below come from the jump-from info
                    // rather than from these intent values.
                    val ownerUid = intent.getIntExtra("extra_last_room_owner_uid", 0)
                    val ownerAvatar = intent.getStringExtra("extra_last_room_owner_avatar")
                    val cover = intent.getStringExtra("extra_last_room_multi_cover")
                    val password = intent.getStringExtra("extra_last_room_i_password")
                    val lockRoom = intent.getBooleanExtra("extra_last_room_lock_room", false)
                    val listType = intent.getIntExtra("extra_last_list_type", 0)
                    val tabId = intent.getStringExtra("extra_last_tab_id")
                    val dispatchId = intent.getStringExtra("extra_last_dispatch_id")

                    // The return view is never shown in the user's own room or in a theme live;
                    // any earlier state is cleared.
                    if (RoomHelper.getSessionState().isMyRoom()) {
                        LogFacade.info(TAG, "initRoomData isMyRoom")
                        resetReturnView()
                        return
                    }
                    if (RoomHelper.getSessionState().isThemeLive()) {
                        LogFacade.info(TAG, "initRoomData isThemeLive")
                        resetReturnView()
                        return
                    }
                    val sessionState = RoomHelper.getSessionState()
                    val jumpFromInfo = sessionState.getJumpFromInfo()
                    // With no jump-from info nothing is shown and the fields keep their values.
                    if (jumpFromInfo == null) {
                        return
                    }
                    // Blanks the intent's last-room extras, so later reads of the same intent find
                    // no previous room.
                    intent.putExtra(
                        "extra_last_room_uid",
                        0L
                    )
                    intent.putExtra("extra_last_room_owner_uid", 0)
                    intent.putExtra("extra_last_room_owner_avatar", "")
                    intent.putExtra("extra_last_room_multi_cover", "")
                    this.ownerAvatar = ownerAvatar
                    this.password = password
                    this.lockRoom = lockRoom
                    this.listType = listType
                    this.tabId = tabId
                    this.dispatchId = dispatchId
                    this.ownerUid = jumpFromInfo.uid
                    liveVideoId = jumpFromInfo.roomId
                    this.cover = jumpFromInfo.cover
                    // The fields are stored even if the view is not found, but the view is only
                    // shown and animated when it exists.
                    getReturnView()?.let { contentView ->
                        contentView.setVisibility(View.VISIBLE)
                        currentRoomId = RoomHelper.getSessionState().roomId()

                        val avatarView = contentView.findViewById<YYAvatar>(R.id.avatar)
                        // The cover is preferred; the owner avatar is used when the cover is null
                        // or empty.
                        val url = if (TextUtils.isEmpty(this.cover)) this.ownerAvatar else this.cover
                        avatarView?.loadUrl(url)
                        LogFacade.info(TAG, "showReturnView")
                        startTime = SystemClock.elapsedRealtime()
                        cancelAnimator()
                        // Runs 0 to 1 over 3000 ms, with the listeners holding this component.
                        animator = ValueAnimator.ofFloat(0f, 1f).apply {
                            addUpdateListener(AvatarProgressListener(this@ReturnComponent))
                            addListener(ShowAnimatorListener(this@ReturnComponent))
                            setDuration(3000)
                            start()
                        }
                    }
                    // Cleared whether or not the view was found, so the next event returns early
                    // at the null check.
                    RoomHelper.getSessionState().setJumpFromInfo(null)
                }
                LogFacade.info(TAG,
                    ("initRoomData=" + ownerUid + " - " + liveVideoId + " - " + ownerAvatar + " - " + cover))
            }

            // The view is hidden and all state cleared once the live-end view appears.
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW -> resetReturnView()
            else -> {}
        }
    }

    public override fun attachParams(params: ServiceRegistry) {

    }

    public override fun detachParams(params: ServiceRegistry) {

    }

    public fun getAvatarContainer(): View? {
        // The lookup is cached only when it succeeds; a null result is retried on the next call.
        if (avatarContainer == null) {
            val contentView = getReturnView()
            if (contentView != null) {
                avatarContainer = contentView.findViewById(R.id.rl_avatar_container)
            }
        }
        return avatarContainer
    }

    public fun getReturnView(): View? {
        // The view is found once and cached, so the click listener on its background is attached
        // only on the first successful lookup.
        if (returnView == null) {
            returnView = view.findViewById(R.id.multi_room_return_back)
            if (returnView != null) {
                var bottomBackground: View? = returnView!!.findViewById<View?>(R.id.v_bg)
                bottomBackground?.setOnClickListener(this)
            }
        }
        return returnView
    }

    public fun hideReturnView() {
        LogFacade.info(TAG, "hideReturnView")
        if (backText == null) {
            backText = getReturnView()?.findViewById(R.id.tv_back)
        }
        if (backText != null) {
            // INVISIBLE keeps the text's layout space while the avatar container slides.
            backText!!.visibility = View.INVISIBLE
        }
        cancelAnimator()
        // Animates the left margin from 57.5 dp to 26 dp over 300 ms.
        animator = ValueAnimator.ofFloat(collapsedSize, expandedSize).apply {
            addUpdateListener(HideAnimatorUpdate(this@ReturnComponent))
        }
        animator!!.addListener(object : Animator.AnimatorListener {
            public override fun onAnimationStart(animation: Animator) {
            }

            public override fun onAnimationEnd(animation: Animator) {
                val avatarContainer = getAvatarContainer()
                if (avatarContainer != null) {
                    // Snaps to the exact end margin in pixels once the animation finishes.
                    setViewLeftMargin(DimenUtils.dpToPx(expandedSize),
                        avatarContainer)
                }
                // Removing first keeps only one timeout pending when the hide runs again.
                ThreadUtils2.removeCallbacks(timeoutTask)
                ThreadUtils2.postDelayed(timeoutTask, timeoutMillis)
            }

            public override fun onAnimationCancel(animation: Animator) {
            }

            public override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator!!.setDuration(300)
        animator!!.start()
    }

    public fun cancelAnimator() {
        // cancel() runs before the listeners are removed, so a running animator's onAnimationEnd
        // still fires once, because Android's Animator calls it after a cancel.
        animator?.cancel()
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
    }

    public fun resetReturnView() {
        // Drops any pending hide or timeout first, so neither can run against the cleared state.
        ThreadUtils2.removeCallbacks(hideTask)
        ThreadUtils2.removeCallbacks(timeoutTask)
        // Zeroing this lets the next room-init event show the view again.
        currentRoomId = 0
        AppUtils3.setVisibility(View.GONE, getReturnView())
        cancelAnimator()
        val avatarContainer = getAvatarContainer()
        if (avatarContainer != null) {
            setViewLeftMargin(DimenUtils.dpToPx(collapsedSize),
                avatarContainer)
        }
        if (progressView == null) {
            progressView = getReturnView()?.findViewById(R.id.avatar_progress_view)
        }
        if (progressView != null) {
            // progressView does not redraw when progress is set, so invalidate() is needed to
            // clear the ring.
            progressView!!.progress = 0f
            progressView!!.invalidate()
        }
        if (backText == null) {
            backText = getReturnView()?.findViewById(R.id.tv_back)
        }
        if (backText != null) {
            backText!!.visibility = View.VISIBLE
        }
        ownerUid = 0
        liveVideoId = 0
        // Set to empty rather than null; TextUtils.isEmpty treats both the same when the avatar
        // URL is chosen.
        ownerAvatar = ""
        cover = ""
        password = null
        listType = 0
        tabId = null
        dispatchId = null
        lockRoom = false
        startTime = 0L
        LogFacade.info(TAG, "resetReturnView")
    }

    public companion object {
        private val TAG: String = "ReturnComponent"

        @JvmStatic
        fun setViewLeftMargin(leftMargin: Int, view: View?) {
            view?.let {
                if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams?.let {
                        it.leftMargin = leftMargin
                        // Setting marginStart too keeps right-to-left layouts consistent with
                        // leftMargin.
                        it.marginStart = leftMargin
                    }
                    // Assigning layoutParams again makes the view request a new layout so that the
                    // new margin is applied.
                    it.layoutParams = layoutParams
                }
            }
        }
    }
}
