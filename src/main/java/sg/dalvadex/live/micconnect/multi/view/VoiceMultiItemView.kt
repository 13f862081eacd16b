/*
 * Shows one seat in a multi-user voice room: for an occupied seat the user's name, avatar, frame,
 * contribution text, mute badge and speaking ripple, and for an empty seat its index. Seat changes
 * arrive through swapSeats, which lays out the occupied views (from 1 or 3) or the empty views
 * (from 2) and then asks the current MicViewState to refresh or recycle. MicViewState objects are
 * cached per class in stateCache and swapped by switchState, while getCurrentState creates an
 * IconMicViewState on first use. visibilityState (0 normal, 1 speaking, 2 muted) decides which
 * icon a state shows. Touches go through handleMicClick to a ProgressListener, and while the view
 * is attached a coroutine collects MultiMicViewModel's data flow.
 */
package sg.dalvadex.live.micconnect.multi.view

import android.net.Uri
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.yy.iheima.image.avatar.YYAvatar
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.cymeza.voicechat.AbstractBaseMultiItemView
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.BaseActivity
import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.ClickHandler3
import sg.cymeza.voicechat.CodeMessages
import sg.cymeza.voicechat.CollectCoroutine2
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DebugNotifier
import sg.cymeza.voicechat.DispatchRunnable9
import sg.cymeza.voicechat.ExceptionHandledJob
import sg.cymeza.voicechat.GuestPkWinnerCollector
import sg.cymeza.voicechat.LifecycleScopes
import sg.cymeza.voicechat.LineSpacingHelper
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.MultiMicCharmInfo
import sg.cymeza.voicechat.MultiUserInfo
import sg.cymeza.voicechat.MultiMicViewModel
import sg.cymeza.voicechat.NetworkMimeUtils
import androidx.core.app.NotificationManagerCompat
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.PkModule
import sg.cymeza.voicechat.PkRoomStatusAccess
import sg.cymeza.voicechat.PopArrowLayout
import sg.cymeza.voicechat.PopupOrSurfaceTask
import sg.cymeza.voicechat.ProgressListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomTypeUtils2
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SeatConfig
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.StringConcat2
import sg.cymeza.voicechat.StringUtils
import sg.cymeza.voicechat.TaskRunnable10
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewModelHelper2
import sg.cymeza.voicechat.ViewRectUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.ViewUtils3
import sg.cymeza.voicechat.VisitorModeUtils
import sg.cymeza.voicechat.VoiceItemConfig
import sg.cymeza.voicechat.VoiceItemViewConfigs
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.component.multiroomtheme.uiWidget.MultiRoomVoiceRipple
import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.micconnect.multi.dialog.NormalModeMicClickDialog
import sg.dalvadex.live.protocol.multi.MRGuestContriListEntryItem
import sg.dalvadex.live.ranking.report.ContributionRankReport
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals

class VoiceMultiItemView(context: Context, attrs: AttributeSet?) : AbstractBaseMultiItemView(context, attrs, -1), MultiUserInfo {

    /**
     * Mute badge that setRoomTitle shows when the owner or the user has muted this seat's audio;
     * hidden again on an empty seat.
     */
    var micImage: ImageView? = null
    /**
     * Shown and hidden together with micImage.
     */
    var micMuteShadow: View? = null
    /**
     * User group that is visible on an occupied seat outside multi mode; stopMicCapture and the
     * empty-seat branch hide it.
     */
    var userView: View? = null
    /**
     * elapsedRealtime in ms before which refreshBeanVisible2 keeps beanText hidden; -1 removes the
     * wait. Example: created at 10000 gives 13000, so a refresh at 12000 still hides the text.
     */
    var showDeadline: Long = 0
    /**
     * Cleared of all children by resetData.
     */
    var rouletteBorderContainer: FrameLayout? = null
    /**
     * Overlay whose children setSeatMuted removes; when it is null, setSeatMuted stops right after
     * recording the new state.
     */
    @JvmField
    var shadeTopContainer: FrameLayout? = null
    /**
     * Tap area for the seat avatar; its left and right edges also widen the contribution hit rect
     * in handleMicClick.
     */
    var emptyView: View? = null
    /**
     * Inflated from vsFrame on first need by refreshSeats; its tag holds the last loaded frame URL
     * so the same URL is not loaded twice.
     */
    var frameImage: YYNormalImageView? = null
    /**
     * Set to 2 on detach; onWindowFocusChanged acts only while it holds some other value.
     */
    var windowState = 2
    /**
     * May stay null until ensureAvatar inflates it from its stub.
     */
    var avatar: YYAvatar? = null
    var ripple: MultiRoomVoiceRipple? = null
    /**
     * Empty-seat avatar area; a touch here takes the seat-action branch of handleMicClick.
     */
    @JvmField
    var idleAvatarArea: View? = null
    var userNameView: TextView? = null
    var indexView: TextView? = null
    /**
     * Shared by refreshHostTag2 (owner image) and setCameraEnabled (manager image); each call sets
     * both image and visibility.
     */
    var hostTagView: ImageView? = null
    /**
     * Only hidden, in resetData.
     */
    var emojiImage2: YYNormalImageView? = null
    /**
     * Score from the last addContributor; sent with uid to onProgressChanged when the contribution
     * text is tapped.
     */
    var guestContribRank = 0

    /**
     * Makes onDetach final so that each concrete state clears its join animation when the view
     * leaves the window.
     */
    abstract inner class BaseMicViewState : MicViewState() {
        final override fun onDetach() {
            resetViews()
        }
    }

    /**
     * Null until getCurrentState or switchState first runs, and null again while a new state is
     * binding.
     */
    var currentState: MicViewState? = null
    /**
     * One state object per class, reused on later switches so views found earlier stay bound.
     */
    val stateCache = HashMap<Class<*>, MicViewState>()
    /**
     * Holds the plain class name during init, then gets winTag appended at the end of init.
     */
    var logTag2: String

    /**
     * State that shows the seat icon inside styleContainer, which is found in the layout or
     * inflated from vsMicStyleContainer, with a background and a state icon.
     */
    inner class ConstraintMicViewState : BaseMicViewState() {
        var styleContainer: ConstraintLayout? = null
        var stateBg: YYNormalImageView? = null
        var stateIcon: YYNormalImageView? = null
        var joinAnimAvatar: YYAvatar? = null
        var indexAnimView: TextView? = null
        var joinAnimPlayed = false
        /**
         * Binds views on every call and then shows the icon for visibilityState; values other than
         * 0, 1 and 2 leave the icon as it is.
         */
        override fun bindState(viewClass: Class<*>?) {
            joinAnimAvatar = findViewById(R.id.mic_voice_avatar_anim)
            indexAnimView = findViewById(R.id.multi_index_anim)
            // The container is looked up only once; when the layout lacks it, the stub is inflated
            // instead.
            if (styleContainer == null) {
                styleContainer = findViewById(R.id.micStyleContainer)
                if (styleContainer == null) {
                    styleContainer = inflateBizUi<View>(R.id.vsMicStyleContainer) as ConstraintLayout?
                }
            }
            if (stateBg == null) {
                val container = styleContainer
                stateBg = container?.findViewById(R.id.micStyleBg)
            }
            if (stateIcon == null) {
                val container = styleContainer
                stateIcon = container?.findViewById(R.id.micStyleStateIcon)
            }
            val uriString = (viewClass as Any?) as? String
            if (!TextUtils.isEmpty(uriString)) {
                stateBg?.setImageUri(Uri.parse(uriString))
            }
            when (visibilityState) {
                0 -> showNormalIcon()
                1 -> showSpeakingIcon()
                2 -> showMutedIcon()
                else -> {}
            }
        }

        /**
         * Hides the join animation views and restores the container alpha that playJoinAnim set to
         * 0.
         */
        override fun resetViews() {
            hideView(joinAnimAvatar)
            hideView(indexAnimView)
            val container = styleContainer
            container?.alpha = 1f
            joinAnimPlayed = false
        }

        /**
         * Invites are offered only while the container is visible and the seat is in the normal
         * state 0.
         */
        override fun isInviteEnabled(): Boolean {
            val container = styleContainer
            return container != null && container.visibility == View.VISIBLE && visibilityState == 0
        }

        /**
         * Switches to DelegateMicViewState with this class as `from`, so a later onRecycle returns
         * to this state. Trace: switchState(Constraint, Delegate) stores Constraint in
         * Delegate.stateClass.
         */
        override fun refresh() {
            resetViews()
            switchState(ConstraintMicViewState::class.java, DelegateMicViewState::class.java)
        }

        /**
         * Called by switchState before another state binds, so this state's views are hidden
         * first.
         */
        override fun onSwitchOut() {
            resetViews()
            hideContainer()
        }

        override fun reset() {
            hideContainer()
        }

        override fun showMutedIcon() {
            resetViews()
            showView(styleContainer)
            stateIcon?.setImageResource(R.drawable.aal)
        }

        override fun showSpeakingIcon() {
            showView(styleContainer)
            stateIcon?.setImageResource(R.drawable.aak)
        }

        /**
         * Hides the container by alpha 0 and shows the animation avatar and index. The avatar
         * loads the head icon URL from the service config, and when the service is unbound or the
         * call fails, gif stays null.
         */
        fun playJoinAnim() {
            if (joinAnimAvatar == null) {
                joinAnimAvatar = inflateBizUi<View>(R.id.vsVoiceJoinAnimAvatar) as YYAvatar?
            }
            styleContainer?.alpha = 0f
            showView(joinAnimAvatar)
            showView(indexAnimView)
            val animAvatar = joinAnimAvatar
            if (animAvatar != null) {
                var gif: String? = null
                try {
                    val config = ServiceGlobals.getConfig()
                    if (config != null) {
                        try {
                            gif = config.getHeadIconUrl()
                        } catch (_: RemoteException) {
                        }
                    }
                } catch (_: YYServiceUnboundException) {
                }
                animAvatar.loadUrl(gif)
            }
            joinAnimPlayed = true
        }

        /**
         * The index counts as touched only while the join animation is shown.
         */
        override fun isTouchOnIndex(x: Float, y: Float): Boolean {
            val index = indexAnimView
            return joinAnimPlayed && index != null && ViewUtils2.isPointInView(index, x, y)
        }

        /**
         * Active means the container is visible and the seat is speaking (1) or muted (2).
         */
        override fun isMicActive(): Boolean {
            val container = styleContainer
            return container != null && container.visibility == View.VISIBLE && (visibilityState == 1 || visibilityState == 2)
        }

        override fun hasJoinAnimation(): Boolean {
            return joinAnimPlayed
        }

        /**
         * Replays the join animation when one is already marked as played; otherwise it clears the
         * animation views before showing the normal icon.
         */
        override fun showNormalIcon() {
            if (hasJoinAnimation()) {
                playJoinAnim()
            } else {
                resetViews()
            }
            showView(styleContainer)
            stateIcon?.setImageResource(R.drawable.aam)
        }

        override fun hideContainer() {
            resetViews()
            hideView(styleContainer)
        }
    }

    inner class DelegateMicViewState : MicViewState() {
        var stateClass: Class<out MicViewState>? = null
        override fun bindState(viewClass: Class<*>?) {
            // A class that is not a MicViewState gives null here, and onRecycle then falls back to
            // IconMicViewState.
            stateClass = viewClass as? Class<out MicViewState>
        }

        /**
         * Called from the empty-seat branch of swapSeats; `from` is null, so the state it returns
         * to binds with no argument.
         */
        override fun onRecycle() {
            switchState(null, stateClass ?: IconMicViewState::class.java)
        }
    }

    /**
     * Same rules as ConstraintMicViewState but uses the single micStateIcon view, fading that view
     * by alpha during the join animation.
     */
    inner class IconMicViewState : BaseMicViewState() {
        var stateIcon: AppCompatImageView? = null
        var joinAnimAvatar: YYAvatar? = null
        var indexAnimView: TextView? = null
        var joinAnimPlayed = false
        /**
         * Ignores the argument and shows the icon for visibilityState.
         */
        override fun bindState(viewClass: Class<*>?) {
            joinAnimAvatar = findViewById(R.id.mic_voice_avatar_anim)
            indexAnimView = findViewById(R.id.multi_index_anim)
            stateIcon = findViewById(R.id.micStateIcon)
            when (visibilityState) {
                0 -> showNormalIcon()
                1 -> showSpeakingIcon()
                2 -> showMutedIcon()
                else -> {}
            }
        }

        override fun resetViews() {
            hideView(joinAnimAvatar)
            hideView(indexAnimView)
            stateIcon?.alpha = 1f
            joinAnimPlayed = false
        }

        override fun isInviteEnabled(): Boolean {
            // Null-safe check: with no icon view the result is false.
            return stateIcon?.let { it.visibility == View.VISIBLE && visibilityState == 0 } == true
        }

        override fun refresh() {
            resetViews()
            // Hands control to DelegateMicViewState and records this class so that recycling comes
            // back here.
            switchState(IconMicViewState::class.java, DelegateMicViewState::class.java)
        }

        override fun onSwitchOut() {
            resetViews()
            hideContainer()
        }

        override fun reset() {
            hideContainer()
        }

        override fun showMutedIcon() {
            resetViews()
            showView(stateIcon)
            stateIcon?.setImageResource(R.drawable.a2a)
        }

        override fun showSpeakingIcon() {
            showView(stateIcon)
            stateIcon?.setImageResource(R.drawable.a2_)
        }

        /**
         * Unlike the constraint variant, it uses a fixed image address when the config gives no
         * head icon URL.
         */
        fun playJoinAnim() {
            if (joinAnimAvatar == null) {
                joinAnimAvatar = inflateBizUi<View>(R.id.vsVoiceJoinAnimAvatar) as YYAvatar?
            }
            // Hides the icon by alpha so that the animation avatar takes its place; resetViews
            // sets it back to 1.
            stateIcon?.alpha = 0f
            showView(joinAnimAvatar)
            showView(indexAnimView)
            var gif: String? = null
            try {
                val config = ServiceGlobals.getConfig()
                if (config != null) {
                    try {
                        gif = config.getHeadIconUrl()
                    } catch (_: RemoteException) {
                    }
                }
            } catch (_: YYServiceUnboundException) {
            }
            if (TextUtils.isEmpty(gif)) {
                gif = "https://static.example/live/4hb/0Astay.png"
            }
            joinAnimAvatar?.loadUrl(gif)
            joinAnimPlayed = true
        }

        override fun isTouchOnIndex(x: Float, y: Float): Boolean {
            val index = indexAnimView
            return joinAnimPlayed && index != null && ViewUtils2.isPointInView(index, x, y)
        }

        override fun isMicActive(): Boolean {
            // True only while the icon is visible and the seat is speaking or muted.
            return stateIcon?.let { it.visibility == View.VISIBLE && (visibilityState == 1 || visibilityState == 2) } == true
        }

        override fun hasJoinAnimation(): Boolean {
            return joinAnimPlayed
        }

        override fun showNormalIcon() {
            if (hasJoinAnimation()) {
                playJoinAnim()
            } else {
                resetViews()
            }
            showView(stateIcon)
            stateIcon?.setImageResource(R.drawable.a_7)
        }

        override fun hideContainer() {
            resetViews()
            hideView(stateIcon)
        }
    }

    /**
     * Base state with no-op actions and false for every query, so DelegateMicViewState answers
     * false to all of them.
     */
    abstract inner class MicViewState {
        open fun isInviteEnabled(): Boolean {
            return false
        }

        open fun bindState(viewClass: Class<*>?) {}
        open fun refresh() {}
        open fun onSwitchOut() {}
        open fun onDetach() {}
        open fun onRecycle() {}
        open fun reset() {}
        open fun showMutedIcon() {}
        open fun showSpeakingIcon() {}
        open fun isTouchOnIndex(x: Float, y: Float): Boolean {
            return false
        }

        open fun isMicActive(): Boolean {
            return false
        }

        open fun hasJoinAnimation(): Boolean {
            return false
        }

        open fun showNormalIcon() {}
        open fun hideContainer() {}
        open fun resetViews() {}
    }

    /**
     * Collection job for the view model flow; it is cancelled before each new launch and on detach
     * so that only one collector runs.
     */
    var observeJob: ExceptionHandledJob? = null
    override fun isMicMuted(): Boolean {
        return getCurrentState().hasJoinAnimation()
    }

    /**
     * Records state 1 even when the icon is not updated, so a later bind or empty-seat swap shows
     * the speaking icon; the icon changes only when isSpeakerOn is false and connectState is not
     * 3.
     */
    override fun toggleSpeaker() {
        visibilityState = 1
        if (!isSpeakerOn && connectState != 3) {
            getCurrentState().showSpeakingIcon()
        }
    }

    override fun getSelfUserInfo(): UserInfoStruct? {
        return userInfo
    }

    /**
     * Binds name and avatar from userInfo and returns true, or returns false when userInfo is
     * null.
     */
    override fun isBusy(): Boolean {
        val userInfo = userInfo ?: return false
        val nameView = userNameView
        if (nameView != null) {
            val name = if (TextUtils.isEmpty(userInfo.name)) "" else userInfo.name
            nameView.text = name
        }
        val v = avatar
        if (v != null) {
            v.loadUrl(userInfo.headUrl)
            // The failure image is always set, and the placeholder only when there is no head URL.
            v.setFailureResource(R.drawable.vb)
            if (TextUtils.isEmpty(userInfo.headUrl)) {
                v.setPlaceholderResource(R.drawable.vb)
            }
        }
        // For the local user, the flag is set before the popup is added, so the popup appears only
        // while isSelfEnabled was false. It adds an invisible PopArrowLayout to the parent, posts
        // a task with the avatar, and runs another task after 5000 ms.
        if (userInfo.uid == SeatConfig.getInstance().selfUid) {
            ViewUtils3.setVisibilityAware(userInfo.uid, false)
            if (!SeatConfig.getInstance().isSelfEnabled) {
                SeatConfig.getInstance().isSelfEnabled = true
                val ctx: Context = context
                val par = parent
                val fl = if (par is ViewGroup) par else null
                val vc = avatar
                if (fl != null && vc != null) {
                    val pk = PopArrowLayout(ctx)
                    pk.visibility = View.INVISIBLE
                    fl.addView(pk)
                    pk.post(PopupOrSurfaceTask(vc, 1, fl, pk))
                    ThreadUtils2.runDelayed(TaskRunnable10(7, fl, pk), 5000L)
                }
            }
        }
        return true
    }

    /**
     * Moves the seat to the empty state 2 with uid 0.
     */
    override fun clearSeats() {
        swapSeats(2, 0)
    }

    /**
     * Hides the contribution text by alpha 0 and asks the current state to hide its container.
     */
    override fun resetData() {
        super.resetData()
        rouletteBorderContainer?.removeAllViews()
        userNameView?.text = ""
        beanText?.text = ""
        beanText?.alpha = 0f
        avatar?.loadUrl("")
        avatar?.setFailureResource(R.drawable.ahk)
        hideView(emojiImage2)
        getCurrentState().reset()
    }

    override fun isConnected(): Boolean {
            // When owner seats can switch in all rooms, this seat never reports as connected.
            if (RoomUiGlobals.getSettings2().supportSwitchOwnerSeatInAllRoom()) {
                return false
            }
            return super.isConnected()
        }

    override fun joinSeat() {
        if (context == null) {
            return
        }
        if (isSelfMic) {
            ToastUtils.showToastByResId(R.string.a7o, 1)
        }
    }

    /**
     * Refreshes visibleRect after each draw so it holds the current on-screen bounds.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        getGlobalVisibleRect(visibleRect)
    }

    /**
     * Always stores newState. Only 1 and 2 clear the overlay and update audio or mirror, and only
     * 1 also posts DispatchRunnable9 with code 3.
     */
    override fun setSeatMuted(newState: Int, isUserMuteAudio: Boolean) {
        speakingState = newState
        val container = shadeTopContainer ?: return
        if (newState == 1) {
            container.removeAllViews()
            if (context == null) {
                return
            }
            // The seat views are updated now only while the room page is on screen.
            if (RoomHelper.getSession().isCaptureEnabled) {
                setVideoMirror(isUserMuteAudio)
            } else {
                audioEnabled = isUserMuteAudio
            }
            shadeTopContainer?.post(DispatchRunnable9(this, 3))
        } else if (newState == 2) {
            container.removeAllViews()
            // The seat views are updated now only while the room page is on screen.
            if (RoomHelper.getSession().isCaptureEnabled) {
                setVideoMirror(isUserMuteAudio)
            } else {
                audioEnabled = isUserMuteAudio
            }
        }
    }

    /**
     * Indexes 1 and 2 recompute whether the contribution text shows, 3 hides it, and every index
     * then refreshes the mute badge.
     */
    override fun removeSeat(index: Int) {
        super.removeSeat(index)
        if (index == 1 || index == 2) {
            refreshBeanVisible2()
        } else if (index == 3) {
            hideView(beanText)
        }
        setRoomTitle("muteState")
    }

    /**
     * Returns the current state unchanged when it is already an instance of `to`, so `from` is not
     * bound again. Any class that is neither Constraint nor Delegate gets an IconMicViewState
     * cached under that class.
     */
    fun switchState(from: Class<*>?, to: Class<*>): MicViewState {
        val current = currentState
        if (current != null && to.isInstance(current)) {
            return current
        }
        val next: MicViewState = stateCache.getOrPut(to) {
            if (to == ConstraintMicViewState::class.java) {
                ConstraintMicViewState()
            } else if (to == DelegateMicViewState::class.java) {
                DelegateMicViewState()
            } else {
                IconMicViewState()
            }
        }
        // The old state hides its views before the new one binds. Example: Icon to Delegate calls
        // Icon.onSwitchOut, then Delegate.bindState(from).
        currentState?.onSwitchOut()
        currentState = null
        next.bindState(from)
        currentState = next
        return next
    }

    override fun stopMicCapture() {
        // The state container is hidden only while isSpeakerOn.
        if (isSpeakerOn) {
            getCurrentState().hideContainer()
        }
        ViewUtils2.setVisibility(View.GONE, userView)
        refreshBeanVisible2()
    }

    /**
     * Routes a tap at screen coordinates (x, y). The first block handles contribution, name and
     * avatar taps on an occupied seat while isSpeakerOn. The second block handles the empty-seat
     * avatar or index, and it is checked on its own, not as an else of the first.
     */
    fun handleMicClick(x: Float, y: Float, listener: ProgressListener?) {
        if (MultiFrameLayout.inMultiMode) {
            LogHelper.verbose(logTag2, "can not change mic because isClearView = true")
            return
        }
        if (listener == null) {
            return
        }
        if (!MultiFrameLayout.inMultiMode && emptyView != null && uid > 0 && !MultiFrameLayout.inMultiMode && isSpeakerOn) {
            // The hit rect uses beanText's top and bottom with emptyView's left and right.
            // Example: beanText (100,500)-(160,520) and emptyView from 80 to 200 give
            // (80,500)-(200,520), so a tap at (90,510) counts.
            val rect = Rect()
            rect.setEmpty()
            rect.left -= ScreenUtils.dpToPx(7.0f)
            rect.right += ScreenUtils.dpToPx(7.0f)
            rect.top -= ScreenUtils.dpToPx(3.0f)
            rect.bottom += ScreenUtils.dpToPx(3.0f)
            rect.setEmpty()
            ViewRectUtils.getGlobalVisibleRect(beanText, rect)
            val tempRect = Rect()
            ViewRectUtils.getGlobalVisibleRect(emptyView, tempRect)
            rect.left = tempRect.left
            rect.right = tempRect.right
            val contribText = beanText
            if (rect.contains(x.toInt(), y.toInt()) && contribText != null && contribText.visibility == View.VISIBLE) {
                if (DebugNotifier.enabled) {
                    YYLog.debug(logTag2, "点击贡献榜区域")
                }
                listener.onProgressChanged(uid, guestContribRank)
                isSelfMic
            } else if (ViewUtils2.isPointInView(userNameView, x, y)) {
                if (DebugNotifier.enabled) {
                    YYLog.debug(logTag2, "点击用户区域")
                }
                listener.onPageSelected(uid)
            } else if (ViewUtils2.isPointInView(emptyView, x, y)) {
                if (DebugNotifier.enabled) {
                    YYLog.debug(logTag2, "点击礼物区域(即麦位头像)")
                }
                // This only logs; self and other users both go to onPageSelected.
                if (!isSelfMic) {
                    LogHelper.verbose(logTag2, "click: Multi room v2 user card enabled, migrate gift click to user card click")
                }
                listener.onPageSelected(uid)
            }
        }
        if (ViewUtils2.isPointInView(idleAvatarArea, x, y) || getCurrentState().isTouchOnIndex(x, y)) {
            // True when the seat is speaking or muted, i.e. someone is on it.
            val isActivated = visibilityState == 1 || visibilityState == 2
            val activity = ActivityUtils.findActivity(this)
            val activityObj = if (activity is LiveVideoBaseActivity) activity else null
            // An occupied seat goes through the PK dialog check, and ClickHandler3 carries the
            // listener on.
            if (getCurrentState().isMicActive() && isActivated) {
                PkRoomStatusAccess.activeRoomStatus.pkDialogHelper.checkAndShowPkDialog(activityObj, true, ClickHandler3(1, this, listener))
            } else {
                val isConn = isSpeakerOn
                // A visitor who is not connected gets the seat dialog with this seat's number,
                // which is -1 when winTag is not numeric. The dialog shows only inside a
                // LiveVideoBaseActivity.
                if (!isConn && LoginStateManager.SingletonHolder.INSTANCE.isVisitor()) {
                    val micNum = getCurrentSeatIndex()
                    val dialog = NormalModeMicClickDialog()
                    val bundle = Bundle()
                    bundle.putInt("key_mic_num", micNum)
                    dialog.arguments = bundle
                    if (activityObj != null) {
                        dialog.show(activityObj.supportFragmentManager, "")
                    }
                } else if (getCurrentState().isInviteEnabled() && !LoginStateManager.SingletonHolder.INSTANCE.isVisitor() && !isConn) {
                    val labelActivity = ActivityUtils.findActivity(this)
                    // The fixed label is used when the host is not a LiveVideoBaseActivity.
                    // onFinished fires only if VisitorModeUtils does not block that label.
                    val viewLabel = if (labelActivity is LiveVideoBaseActivity) {
                        ActivityUtils.getViewSource(this@VoiceMultiItemView)
                    } else {
                        "multi-voice-room-invite-mode"
                    }
                    if (!VisitorModeUtils.checkBlocked(viewLabel)) {
                        listener.onFinished()
                    }
                }
            }
        }
    }

    override fun startMicCapture() {
        super.startMicCapture()
    }

    /**
     * Creates IconMicViewState on first use, so the icon state is the default until refresh
     * switches away.
     */
    @JvmName("currentStateOrIcon")
    fun getCurrentState(): MicViewState {
        return currentState ?: switchState(null, IconMicViewState::class.java)
    }

    override fun getSeatCount(): Int = uid

    /**
     * Shows the manager tag for managers and hides it otherwise. The owner seat returns first, so
     * the owner tag from refreshHostTag2 is kept.
     */
    override fun setCameraEnabled(isManager: Boolean) {
        YYLog.debug(logTag2, "onManagerRoleChange uid:" + uid + ", isManager:" + isManager)
        val isOwnerView = uid == RoomHelper.getSessionState().ownerUid()
        if (isOwnerView) {
            return
        }
        if (isManager) {
            hostTagView?.setImageResource(R.drawable.wz)
        }
        hostTagView?.visibility = if (isManager) View.VISIBLE else View.GONE
    }

    /**
     * Sets a 3000 ms delay for the contribution text. When the context is a BaseActivity with a
     * MultiMicViewModel, it starts collecting the data flow.
     */
    init {
        logTag2 = "VoiceMultiItemView"
        YYLog.info(logTag2, "VoiceMultiItemView created")
        showDeadline = SystemClock.elapsedRealtime() + 3000
        if (context is BaseActivity) {
            val viewModel = ViewModelHelper2.findViewModel(context as OwnerProvider, MultiMicViewModel::class.java) as MultiMicViewModel?
            val owner = context as BaseActivity
            YYLog.info(logTag2, "observeData")
            if (viewModel != null) {
                // Cancels any earlier job before launching, so at most one collector exists.
                observeJob?.cancel(null)
                var job: ExceptionHandledJob? = null
                val site = viewModel.dataFlow
                if (site != null) {
                    // The job runs in the activity's lifecycle scope, and GuestPkWinnerCollector
                    // receives this view.
                    job = CoroutineBuilders.launchCoroutine(LifecycleScopes.of(owner), null, null, CollectCoroutine2(site, GuestPkWinnerCollector(this, null), null), 3)
                }
                observeJob = job
            }
        }
        logTag2 = StringConcat2.concat("VoiceMultiItemView_", winTag)
    }

    /**
     * Returns the default config during any PK. Otherwise it returns the reduced config for
     * multi_1 in mode 0, or for multi_1 and multi_2 in mode 3. Example: mode 3 with multi_2 gives
     * reduced, mode 0 with multi_2 gives default.
     */
    fun getVoiceItemViewConfig(multiRoomMode: Int): VoiceItemConfig? {
        val defaultConfig = VoiceItemViewConfigs.voiceItemConfig
        if (PkRoomStatusAccess.getInstance().getCurrentPkStatus().status != GuestPkRoomStatus.NONE) {
            return defaultConfig
        }
        // && binds tighter than ||, so each mode is paired with its own id test.
        val shouldUseReduced = multiRoomMode == 0 && id == R.id.multi_1 || multiRoomMode == 3 && (id == R.id.multi_2 || id == R.id.multi_1)
        if (shouldUseReduced) {
            val reducedConfig = VoiceItemViewConfigs.reducedItemConfig
            YYLog.info("voice_item_view", "getVoiceItemViewConfig use MultiRoomThemeFocusItemConfig")
            return reducedConfig
        }
        return defaultConfig
    }

    /**
     * Stores the flag in audioEnabled even in the exit state 2. When no video should show, it
     * makes the avatar visible and resets the icon to normal.
     */
    override fun setVideoMirror(visible: Boolean) {
        audioEnabled = visible
        // uid is logged as unsigned: -1 prints as 4294967295.
        YYLog.info(logTag2, "updateVideoVisible uid:" + (uid.toLong() and 0xffffffffL) + ", visible:" + visible + ", mCameraState:" + cameraState + ", connectState:" + connectState)
        if (connectState == 2) {
            YYLog.info(logTag2, "updateVideoVisible cancel cuz is exit state")
            return
        }
        if (!shouldShowVideo()) {
            ensureAvatar()
            ViewUtils2.setVisibility(View.VISIBLE, avatar)
            resetState()
        }
    }

    val isSelfMic: Boolean
        get() = uid == RoomHelper.getSessionState().selfUid()

    /**
     * False when owner seats can switch in all rooms. The owner seat follows the session video
     * mute, and other seats follow audioEnabled.
     */
    fun shouldShowVideo(): Boolean {
        if (RoomUiGlobals.getSettings2().supportSwitchOwnerSeatInAllRoom()) {
            return false
        }
        if (uid == RoomHelper.getSessionState().ownerUid()) {
            return !RoomHelper.getSessionState().isVideoMuted
        }
        return audioEnabled
    }

    /**
     * Inflates the avatar stub only once and binds the current user's head image with the same
     * fallbacks as isBusy.
     */
    fun ensureAvatar() {
        if (avatar == null) {
            avatar = inflateBizUi<View>(R.id.vsVoiceAvatar) as YYAvatar?
            val item = userInfo
            if (avatar != null && item != null) {
                avatar?.loadUrl(item.headUrl)
                avatar?.setFailureResource(R.drawable.vb)
                if (TextUtils.isEmpty(item.headUrl)) {
                    avatar?.setPlaceholderResource(R.drawable.vb)
                }
            }
        }
    }

    override fun leaveSeat() {
        if (context == null) {
            return
        }
        if (isSelfMic) {
            ToastUtils.showToastByResId(R.string.a7n, 1)
        }
    }

    /**
     * Shows the contribution text only after showDeadline, outside connect state 2 and not in the
     * ins-live app, and reports each time it is shown. Example: deadline -1 with state 1 shows it.
     */
    fun refreshBeanVisible2() {
        val canShow = SystemClock.elapsedRealtime() > showDeadline
        val showHost = connectState != 2
        YYLog.info(logTag2, "refreshBeanVisible(), forceGone=false, canShow=$canShow, countdownVisible=false, userOnMic=$showHost")
        if (canShow && showHost && !NetworkMimeUtils.isInsLiveApp()) {
            ContributionRankReport.report(1, 2, 0)
            ViewUtils2.setVisibility(View.VISIBLE, beanText)
        } else {
            ViewUtils2.setVisibility(View.GONE, beanText)
        }
    }

    /**
     * Clears the deadline before refreshing so the text can appear at once; a null item or
     * beanText stops after that refresh.
     */
    override fun addContributor(item: MRGuestContriListEntryItem?) {
        showDeadline = -1L
        refreshBeanVisible2()
        if (item == null || beanText == null) {
            return
        }
        beanText?.alpha = 1f
        guestContribRank = item.score
        requestSeat(1, item.score, null)
    }

    /**
     * Owner seats get the owner tag image; all other seats hide the tag.
     */
    fun refreshHostTag2(isOwnerView: Boolean) {
        LogHelper.verbose(logTag2, "refreshHostTag() called, ownerView = " + isOwnerView + ", uid = " + uid)
        if (isOwnerView) {
            hostTagView?.setImageResource(R.drawable.x0)
        }
        hostTagView?.visibility = if (isOwnerView) View.VISIBLE else View.GONE
    }

    /**
     * Turns video off, then runs the occupied-seat branch of swapSeats with state 3 and the kicked
     * uid.
     */
    override fun kickSeat(beKickUid: Int) {
        setVideoMirror(false)
        swapSeats(3, beKickUid)
    }

    /**
     * Same launch as init, but returns silently when the activity, view model or flow is missing,
     * and cancels the old job only when a new one starts.
     */
    private fun restartObserve() {
        val owner = context as? BaseActivity ?: return
        val viewModel = ViewModelHelper2.findViewModel(context as OwnerProvider, MultiMicViewModel::class.java) as MultiMicViewModel? ?: return
        val site = viewModel.dataFlow ?: return
        observeJob?.cancel(null)
        observeJob = CoroutineBuilders.launchCoroutine(LifecycleScopes.of(owner), null, null, CollectCoroutine2(site, GuestPkWinnerCollector(this, null), null), 3)
    }

    /**
     * Reattaching restarts collection, which detach cancelled; the host tag is left alone while
     * preparing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartObserve()
        if (preparing) {
            return
        }
        val isOwnerView = uid == RoomHelper.getSessionState().ownerUid()
        refreshHostTag2(isOwnerView)
    }

    /**
     * Clears the join animation through the current state and stops flow collection.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        windowState = 2
        getCurrentState().onDetach()
        observeJob?.cancel(null)
    }

    /**
     * The segmented loading stub is inflated before super.onFinishInflate runs.
     */
    override fun onFinishInflate() {
        YYLog.info(logTag2, "onFinishInflate layout id:2131296375")
        findViewById<ViewStub?>(R.id.audio_view_stub_segmented_loading)?.inflate()
        super.onFinishInflate()
    }

    /**
     * Runs only while windowState is not 2 and then sets it to 2, so the notification is cancelled
     * once each time windowState changes.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (windowState != 2 && hasWindowFocus && context != null) {
            windowState = 2
            NotificationManagerCompat.from(context).cancel(null, 1095787711)
        }
    }

    /**
     * Mode 1 shows the avatar with the normal icon. Mode 2 takes the video path and hides the
     * avatar, unless owner seats can switch in all rooms.
     */
    override fun selectSeat(index: Int) {
        super.selectSeat(index)
        when (index) {
            1 -> {
                ensureAvatar()
                ViewUtils2.setVisibility(View.VISIBLE, avatar)
                resetState()
            }

            2 -> {
                setVideoMirror(shouldShowVideo())
                if (!RoomUiGlobals.getSettings2().supportSwitchOwnerSeatInAllRoom()) {
                    ViewUtils2.setVisibility(View.GONE, avatar)
                }
            }

            else -> {}
        }
    }

    override fun resetState() {
        visibilityState = 0
        getCurrentState().showNormalIcon()
    }

    /**
     * Seat number parsed from winTag: "3" gives 3, and a non-numeric tag gives -1.
     */
    override fun getCurrentSeatIndex(): Int = try {
            Integer.parseInt(winTag)
        } catch (e: NumberFormatException) {
            -1
        }

    /**
     * Drives the speaking ripple. Nothing happens when the owner muted this seat or the user muted
     * themselves.
     */
    override fun setCurrentSeatIndex(state: Int) {
        if (muteState == 1 || RoomAccessor.getMuteState().getMutedUids().contains(uid)) {
            YYLog.info(logTag2, "speakState:" + state + ", mMuteState:" + muteState + ", isUserMuteSelf:" + RoomAccessor.getMuteState().getMutedUids().contains(uid))
            return
        }
        ViewUtils2.setVisibility(View.VISIBLE, ripple)
        val time = SystemClock.elapsedRealtime()
        // The same state within 500 ms is dropped. Example: state 1 at 1000 ms and again at 1300
        // ms is ignored, but at 1600 ms it is handled.
        if (lastSpeakState == state && time - lastUpdateTime < 500) {
            YYLog.info(logTag2, "speakState:" + state + ", winIndex:" + winTag + ", return2")
            return
        }
        YYLog.debug(logTag2, "speakState:" + state + ", winIndex:" + winTag)
        lastUpdateTime = time
        lastSpeakState = state
        if (state == 1) {
            val rippleView = ripple
            if (rippleView != null) {
                BoolLogger.log("start isActive:", rippleView.isActive, "MultiRoomVoiceRipple")
                // Starts the ripple only when it is not active, first cancelling its dismiss
                // animation and restoring alpha.
                if (!rippleView.isActive) {
                    rippleView.dismissAnimator.cancel()
                    rippleView.alpha = 1f
                    rippleView.isActive = true
                    rippleView.start()
                }
            }
        } else if (state == 2) {
            ripple?.stop()
        }
    }

    /**
     * Shows the seat frame. It is hidden with its tag cleared when the seat is empty (uid 0) or
     * pendingCount is above 0.
     */
    override fun refreshSeats() {
        if (uid == 0 || pendingCount > 0) {
            hideView(frameImage)
            frameImage?.tag = null
            return
        }
        var iconUrl = ""
        // Frame URLs come from CODE_MESSAGES by uid, and only in voice rooms; any other case gives
        // an empty URL and hides the frame.
        if (RoomHelper.getSessionState().isVoiceRoom) {
            val msg = CodeMessages.CODE_MESSAGES[uid]
            if (msg != null) {
                iconUrl = msg
            }
        }
        YYLog.debug(logTag2, "updateFrame:$iconUrl")
        if (TextUtils.isEmpty(iconUrl)) {
            hideView(frameImage)
            frameImage?.tag = null
            return
        }
        if (frameImage == null) {
            frameImage = inflateBizUi<View>(R.id.vsFrame) as YYNormalImageView?
        }
        if (frameImage != null) {
            val tag = frameImage?.tag
            val urlTag = if (tag is String) {
                tag
            } else {
                null
            }
            ViewUtils2.setVisibility(View.VISIBLE, frameImage)
            // The frame is made visible but not reloaded when the tag already holds this URL.
            if (!TextUtils.isEmpty(urlTag) && TextUtils.equals(urlTag, iconUrl)) {
                return
            }
            // Resource URIs go through setImageUri, and other URLs through loadUrl.
            if (StringUtils.startsWith(iconUrl, "res:///", false)) {
                frameImage?.setImageUri(Uri.parse(iconUrl))
            } else {
                frameImage?.loadUrl(iconUrl)
            }
            frameImage?.tag = iconUrl
        }
    }

    /**
     * Binds the occupied-seat views, creates the initial state once they exist, and sizes the
     * avatar, ripple and waist guideline from the seat config.
     */
    override fun inflateOnMicContent() {
        hostTagView = findViewById(R.id.voiceHostTag)
        userNameView = findViewById<View>(R.id.tvUserName) as TextView
        // Fallback line spacing is turned off only on API levels above S_V2.
        if (userNameView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            LineSpacingHelper.disableFallbackLineSpacing(userNameView!!)
        }
        micImage = findViewById<View>(R.id.multi_mic_image) as ImageView
        micMuteShadow = findViewById(R.id.multi_mic_mute_shadow)
        userView = findViewById(R.id.multi_user)
        beanText = findViewById<View>(R.id.multi_charm) as DrawableSizeTextView
        shadeTopContainer = findViewById<View>(R.id.multi_shade_top) as FrameLayout
        getCurrentState()
        rouletteBorderContainer = findViewById(R.id.roulette_border_container)
        emptyView = findViewById(R.id.multi_empty)
        emojiImage = findViewById(R.id.emoji_image)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            try {
                ScreenUtils.dpToPx(12)
            } catch (ignored: Exception) {
            }
        }
        val micLayoutTypeForShow = RoomTypeUtils2.getVoiceRoomType()
        val multiRoomType = RoomHelper.getSessionState().multiRoomType
        YYLog.info(logTag2, "adjustMicGuidelineDynamic micLayoutTypeForShow:$micLayoutTypeForShow, multiRoomType:$multiRoomType")
        val itemConfig = getVoiceItemViewConfig(multiRoomType)
        if (itemConfig == null) {
            LogHelper.error("voice_item_view", "adjustMicGuidelineDynamic itemConfig == null")
        } else {
            val avatarRoundArea = findViewById<View>(R.id.avatar_round_area)
            val rippleRoundArea = findViewById<View>(R.id.ripple_round_area)
            // avatarRate and rippleRate set widths as fractions of the constraint parent, and
            // waistGuideline places the guideline as a fraction.
            val avatarParams = avatarRoundArea.layoutParams as ConstraintLayout.LayoutParams
            val rippleParams = rippleRoundArea.layoutParams as ConstraintLayout.LayoutParams
            avatarParams.matchConstraintPercentWidth = itemConfig.avatarRate
            rippleParams.matchConstraintPercentWidth = itemConfig.rippleRate
            val waistGuideline = findViewById<Guideline>(R.id.waist_guideline)
            val guidelineParams = waistGuideline.layoutParams as ConstraintLayout.LayoutParams
            guidelineParams.guidePercent = itemConfig.waistGuideline
            // Setting the layout params again makes the guideline take its new percent.
            waistGuideline.setLayoutParams(guidelineParams)
        }
    }

    /**
     * Same sizing as inflateOnMicContent but for the empty-seat views; the index text is hidden
     * during PK.
     */
    override fun initViews() {
        indexView = findViewById(R.id.tvIndex)
        idleAvatarArea = findViewById(R.id.avatar_round_area_idle)
        indexView?.text = winTag
        if (PkRoomStatusAccess.getInstance().getCurrentPkStatus().status != GuestPkRoomStatus.NONE) {
            hideTextView(indexView)
        }
        val micLayoutTypeForShow = RoomTypeUtils2.getVoiceRoomType()
        val multiRoomType = RoomHelper.getSessionState().multiRoomType
        YYLog.info(logTag2, "adjustMicGuidelineDynamicForIdleState micLayoutTypeForShow:$micLayoutTypeForShow, multiRoomType:$multiRoomType")
        val itemConfig = getVoiceItemViewConfig(multiRoomType)
        if (itemConfig == null) {
            LogHelper.error("voice_item_view", "adjustMicGuidelineDynamicForIdleState itemConfig == null")
            return
        }
        val idleAvatarRoundArea = findViewById<View>(R.id.avatar_round_area_idle)
        val idleRippleRoundArea = findViewById<View>(R.id.ripple_round_area_idle)
        val idleAvatarParams = idleAvatarRoundArea.layoutParams as ConstraintLayout.LayoutParams
        val idleRippleParams = idleRippleRoundArea.layoutParams as ConstraintLayout.LayoutParams
        idleAvatarParams.matchConstraintPercentWidth = itemConfig.avatarRate
        idleRippleParams.matchConstraintPercentWidth = itemConfig.rippleRate
        val idleWaistGuideline = findViewById<Guideline>(R.id.waist_guideline_idle)
        val idleGuidelineParams = idleWaistGuideline.layoutParams as ConstraintLayout.LayoutParams
        idleGuidelineParams.guidePercent = itemConfig.waistGuideline
        idleWaistGuideline.setLayoutParams(idleGuidelineParams)
    }

    /**
     * Ignores a repeat of the same connect state and uid. Otherwise 1 or 3 lays out an occupied
     * seat and 2 an empty one.
     */
    override fun swapSeats(from: Int, to: Int) {
        if (connectState == from && uid == to) {
            YYLog.info(logTag2, "connectState cancel cuz uid&connectState had no change, uid:$to, connectState:$connectState")
            return
        }
        super.swapSeats(from, to)
        when (from) {
            1, 3 -> {
                YYLog.debug(logTag2, "clearEmptySeatAnimation:")
                getCurrentState().resetViews()
                hideTextView(indexView)
                showView(userNameView)
                userNameView?.let {
                    val name = userInfo?.name
                    it.text = if (TextUtils.isEmpty(name)) "" else name
                }
                if (MultiFrameLayout.inMultiMode) {
                    ViewUtils2.setVisibility(View.GONE, userView)
                    refreshBeanVisible2()
                } else {
                    ViewUtils2.setVisibility(View.VISIBLE, userView)
                    refreshBeanVisible2()
                }
                // Connected seats other than the owner's hide the avatar.
                if (uid != RoomHelper.getSessionState().ownerUid() && isConnected()) {
                    hideView(avatar)
                }
                getCurrentState().refresh()
                val pkService = PkModule.getExportsService()
                // With no PK service or model, type 1 with no charms skips the charm display. Type
                // 2 with a value of 0 or more shows the charm at once.
                val charmInfo: MultiMicCharmInfo = pkService?.getModel() ?: MultiMicCharmInfo(1, emptyMap())
                val mode = charmInfo.type
                if (mode != 1) {
                    val charmItem = charmInfo.charms[uid]
                    if (mode == 2 && charmItem != null && charmItem.value >= 0) {
                        requestSeat(mode, charmItem.value, charmItem)
                        beanText?.alpha = 1f
                        showDeadline = -1L
                        refreshBeanVisible2()
                    }
                }
                // The ripple is inflated only once, on the first occupied swap.
                if (ripple == null) {
                    ripple = inflateBizUi<View>(R.id.vsVoiceRipple) as MultiRoomVoiceRipple?
                }
                // The manager tag follows whether the new uid is in the session's manager list.
                setCameraEnabled(RoomHelper.getSessionState().getManagerList().contains(to))
            }
            2 -> {
                // Only DelegateMicViewState acts here, returning to the state it recorded; the
                // icon states inherit the no-op.
                getCurrentState().onRecycle()
                if (PkRoomStatusAccess.getInstance().getCurrentPkStatus().status != GuestPkRoomStatus.NONE) {
                    hideTextView(indexView)
                } else {
                    showView(indexView)
                }
                hideTextView(userNameView)
                ViewUtils2.setVisibility(View.GONE, userView)
                refreshBeanVisible2()
                hideView(micImage)
                hideView(micMuteShadow)
                hideView(ripple)
                hideView(avatar)
                hideView(frameImage)
                frameImage?.tag = null
                shadeTopContainer?.removeAllViews()
                // Shows the icon again for the stored visibilityState on the now-empty seat.
                when (visibilityState) {
                    0 -> resetState()
                    1 -> toggleSpeaker()
                    2 -> stopRecording()
                }
            }
        }
    }

    override fun getNameView(): TextView? = userNameView

    /**
     * Records state 2 even when the icon is not updated; the muted icon is shown only when
     * isSpeakerOn is false and connectState is not 3.
     */
    override fun stopRecording() {
        visibilityState = 2
        if (!isSpeakerOn && connectState != 3) {
            getCurrentState().showMutedIcon()
        }
    }

    /**
     * The reason is only logged. It returns only when both micImage is null and uid is not
     * positive.
     */
    override fun setRoomTitle(reason: String) {
        if (micImage == null && uid <= 0) {
            LogHelper.verbose(logTag2, "refreshMicAudioImageView invalid, mCurrentMicUid:" + uid)
            return
        }
        var muteAudio = muteState == 1
        val micInfo = RoomAccessor.micConnectController().getMicconnectInfoByUid(uid)
        // The controller's per-uid mute flag overrides muteState when an entry exists.
        if (micInfo != null) {
            muteAudio = micInfo.isMuted
        }
        val muteSelfAudio = RoomAccessor.getMuteState().getMutedUids().contains(uid)
        LogHelper.verbose(logTag2, "refreshMicAudioImageView from: " + reason + ", uid:" + uid + ", isMuteAudioByOwner:" + muteAudio + ", muteSelfAudio:" + muteSelfAudio)
        // Owner mute or self mute shows the badge and shadow and stops the ripple.
        if (muteAudio || muteSelfAudio) {
            micImage?.setImageResource(R.drawable.a6t)
            micImage?.visibility = View.VISIBLE
            micMuteShadow?.visibility = View.VISIBLE
            ripple?.stop()
        } else {
            micImage?.visibility = View.GONE
            micMuteShadow?.visibility = View.GONE
        }
    }

    override fun updateUserMap(info: Map<Int, UserInfoStruct>?): Boolean {
        // isBusy binds views only when the parent update succeeds and userInfo is set.
        return super.updateUserMap(info) && userInfo != null && isBusy()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
