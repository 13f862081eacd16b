/*
 * A FrameLayout for one seat of a multi-mic voice room that implements VoiceRoomController mostly
 * by storing integer state codes, which its query methods read back. swapSeats assigns a uid to
 * the seat: on first use it inflates the on-mic stub, it clears data when the uid changes, and it
 * starts the mute observer. selectSeat(1) starts a user-info fetch whose result comes back through
 * updateUserMap. Emoji display lazily inflates its own stub and controller. Bean text is styled
 * for guest PK. Attaching and detaching add and remove the ban-nickname observer and user-info
 * callbacks.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.lifecycle.Observer
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView
import sg.dalvadex.live.room.RoomHelper

abstract class AbstractBaseMultiItemView : FrameLayout, VoiceRoomController {
    /**
     * Bit 0 is set by setMicMuted(true) and cleared by setMicMuted(false). Example: flags 2
     * becomes 3, and back to 2.
     */
    private var giftEffectFlags: Int = 0
    protected var lastUpdateTime: Long = 0
    protected var lastSpeakState: Int = 0
    var pendingCount: Int = 0
        private set

    /**
     * Guards the one-time inflation of the on-mic ViewStub, since a stub can be inflated only
     * once.
     */
    private var onMicViewInflated: Boolean = false
    private var emojiController: EmojiShowController? = null
    private var lastBeanBean: PkUserInfo? = null
    @JvmField
    var userInfo: UserInfoStruct? = null
    @JvmField
    var uid: Int = 0
    protected var audioEnabled: Boolean = false
    protected var emojiImage: YYNormalImageView? = null
    var beanText: DrawableSizeTextView? = null
    protected var micObserver: MuteSelfAudioObserver? = null
    protected var visibilityState: Int = STATE_IDLE
    /**
     * These codes start at 2, which resetData restores. isSpeakerOn, isConnected, isSeated and
     * isRecording each compare one of them against a fixed value.
     */
    protected var connectState: Int = 2
    protected var cameraState: Int = 2
    protected var muteState: Int = 2
    protected var speakingState: Int = 2
    @JvmField
    val visibleRect: Rect = Rect()
    val observerHolder = UserInfoDispatcher(this)
    /**
     * Held lazily so that attach and detach both use the same Observer instance, which
     * removeObserver needs.
     */
    private val banNickListener = lazy {
        val dispatcher = ResultDispatcher2(this, 0)
        Observer<BanNickNameParam> { dispatcher.onResult(it) }
    }
    protected val dismissTask = TaskRunnable(this, 5)
    protected val alphaLocked: Boolean = true
    /**
     * Read once, when the view is built.
     */
    protected val preparing: Boolean = RoomHelper.sessionState.isPreparing()
    @JvmField
    var logTag: String = "AbstractBaseMultiItemView"
    lateinit var winTag: String

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // A missing or non-String tag gives an empty winTag.
        var tagText = getTag() as? String ?: ""
        if (TextUtils.isEmpty(tagText)) {
            tagText = ""
        }
        winTag = tagText
        // Example: tag "2", with right-side mics numbered 5 and 6 listed before the left side,
        // gives index 1, so winTag becomes "6". A bad index or a mic number below 1 keeps the tag
        // text.
        val pkStatus = PkRoomStatusAccess.getCurrentPkStatus()
        val roomInfo = pkStatus.getRoomInfo()
        if (roomInfo.status != GuestPkRoomStatus.NONE) {
            // During a guest PK the window index is mapped to the mic number of that seat
            val parsedIndex = NumberUtils.parseIntOr(-1, tagText)
            if (parsedIndex >= 1) {
                val allMics = roomInfo.rightSideMics + roomInfo.leftSideMics
                val idx = parsedIndex - 1
                if (idx in 0 until allMics.size) {
                    val mic = allMics[idx]
                    if (mic.micNum >= 1) {
                        winTag = mic.micNum.toString()
                    }
                }
            }
        }
        // Each seat logs under its own tag.
        logTag = "AbstractBaseMultiItemView_" + winTag
    }

    final override fun setMicMuted(unmute: Boolean) {
        val oldFlags = giftEffectFlags
        LogFacade.info(logTag, "setFly2MicGiftEffectShowing: $unmute, type = 1, lastFlag = $oldFlags, uid = $uid, isInZoomMode = false")
        val newFlags = if (unmute) oldFlags or 1 else oldFlags and 1.inv()
        if (newFlags != oldFlags) {
            giftEffectFlags = newFlags
        }
    }

    override fun isMicMuted(): Boolean = false
    /**
     * connectState 1 is the code swapSeats sets for an on-mic seat.
     */
    final override fun isSpeakerOn(): Boolean = connectState == 1

    override fun toggleSpeaker() {
        visibilityState = 1
    }

    fun registerGiftEffect() {
        // Skips the fetch when the held user already has this uid.
        if (userInfo != null && userInfo!!.getUid() == uid) return
        val uids = IntArray(1)
        uids[0] = uid
        // fetchUid2Info both registers the hub for this uid and starts the fetch.
        UserInfoManager.getInstance().fetchUid2Info(observerHolder.callbackHub, *uids)
    }

    final override fun isSeated(): Boolean = muteState == 1

    open fun resetData() {
        LogFacade.info(logTag, "resetData")
        // Clears the user and the state codes, but uid and visibilityState are left alone.
        userInfo = null
        cameraState = 2
        muteState = 2
        speakingState = 2
        connectState = 2
        val controller = emojiController
        if (controller != null) {
            LogFacade.debug("ShowEmojiController", "dismissEmojiView:")
            // Hides the emoji and drops its pending tasks so that they do not carry over to the
            // next user.
            AppUtils3.setVisibility(View.GONE, controller.emojiImageView)
            controller.cancelPendingTasks()
        }
    }

    override fun isConnected(): Boolean {
        // 2 is also the reset value, so this is true after resetData.
        return cameraState == 2
    }

    override fun setSeatMuted(mutedState: Int, speaking: Boolean) {
        speakingState = mutedState
    }

    override fun removeSeat(profile: Int) {
        val log = "muteState() called with: state = [" + profile + "]"
        YYLog.info(logTag, log)
        muteState = profile
    }

    override fun startMicCapture() {
        // Acts only while connectState is 1. swapSeats sets it back to 1 with the same uid, so
        // resetData is skipped but the muted-uid list is pushed to the observer again.
        if (!isSpeakerOn()) return
        connectState = 2
        swapSeats(1, uid)
    }

    override fun setVideoMirror(mirror: Boolean) {
        audioEnabled = mirror
    }

    final override fun getSeatRect(): Rect = visibleRect

    override fun selectSeat(type: Int) {
        LogFacade.info(logTag, "cameraState:" + type)
        cameraState = type
        // Only code 1 starts the user-info fetch.
        if (type == 1) {
            registerGiftEffect()
        }
    }

    override fun resetState() {
        visibilityState = STATE_IDLE
    }

    protected abstract fun inflateOnMicContent()
    final override fun setListener(emoji: RoomSettings) {
        // The emoji stub is inflated on the first call only. If the image view is still missing,
        // nothing is shown.
        if (emojiImage == null) {
            inflateBizUi<View>(R.id.vs_emoji_display)
            emojiImage = findViewById<YYNormalImageView>(R.id.emoji_image)
        }
        val imageView = emojiImage ?: return
        if (emojiController == null) {
            val context = getContext()
            emojiController = EmojiShowController(context, imageView)
        }
        val controller = emojiController
        if (controller != null) {
            val emojiInfo = emoji.emojiInfo
            val type = emoji.type
            var duration = emoji.animDuration
            val microAnimUrl = emoji.microAnimUrl
            LogFacade.info("ShowEmojiController", "showEmoji: type $type animDuration $duration microAnimUrl = $microAnimUrl")
            // A non-zero type needs a positive duration or it is ignored. Type 0 is raised to at
            // least 3000 ms. Example: type 0 with 1200 shows for 3000 ms; type 2 with 0 shows
            // nothing.
            if (type != 0) {
                if (duration <= 0) return
            } else if (duration < 3000) {
                duration = 3000
            }
            // Pending tasks are cancelled before the new EmojiLoadTask is stored and posted to run
            // after duration ms.
            controller.cancelPendingTasks()
            AppUtils3.setVisibility(View.VISIBLE, controller.emojiImageView)
            // Type 1 plays animUrl; every other type plays microAnimUrl.
            if (type == 1) {
                controller.showEmoji(emoji.animUrl, true)
            } else {
                controller.showEmoji(microAnimUrl, true)
            }
            val task = EmojiLoadTask(controller, 1, emoji, emojiInfo)
            controller.pendingTask = task
            ThreadUtils2.postDelayed(task, duration.toLong())
        }
    }

    abstract fun initViews()

    override fun swapSeats(type: Int, newUid: Int) {
        val winIndex = winTag
        val currentUid = uid
        LogFacade.info(logTag, "connectState = " + type + ", uid = " + newUid + ", winIndex = " + winIndex + ", currentUid = " + currentUid)
        // Inflates only for types 1 or 3. If the stub is not found, the flag stays false and the
        // next call tries again.
        if (!onMicViewInflated && (type == 1 || type == 3)) {
            val stub = findViewById<ViewStub>(R.id.vsOnMicContent)
            if (stub != null) {
                LogFacade.info(logTag, "inflateAndInitOnMicContentUi winIndex:" + winTag)
                stub.inflate()
                onMicViewInflated = true
                inflateOnMicContent()
            }
        }
        // This compares against the old uid, so the previous user's data is cleared before the new
        // uid is stored.
        if (uid != newUid) {
            resetData()
        }
        connectState = type
        uid = newUid
        // Types 1 and 3 create the mute observer once per view and feed it the current muted uids
        // straight away. Other types cancel the pending dismiss.
        if (type == 1 || type == 3) {
            if (micObserver == null) {
                micObserver = MuteSelfAudioObserver(this, "MultiMicItem_" + hashCode(), MuteSelfAudioListener(this))
            }
            val observer = micObserver
            if (observer != null) {
                val log = "startObserver itemTag:" + observer.itemTag + " uid:" + uid
                LogFacade.info(MuteSelfAudioObserver.TAG, log)
                val listener = observer.muteSelfListener
                if (listener != null) {
                    listener.onMuteUidList(RoomAccessor.getMuteSelfAudioController().getMutedUids())
                }
            }
        } else {
            cancelPendingDismiss()
        }
        // The concrete view must be a VoiceMultiItemView. The host tag is shown when the seat's
        // uid is the room owner's.
        val isHost = uid == RoomHelper.sessionState.ownerUid()
        (this as VoiceMultiItemView).refreshHostTag2(isHost)
    }

    /**
     * The cast is unchecked. The result is null when no ViewStub with that id is present, which is
     * also the case once it has been inflated.
     */
    fun <T : View?> inflateBizUi(@IdRes inflateId: Int): T? {
        LogFacade.info(logTag, "inflateBizUI:" + inflateId + ", uid:" + uid)
        val stub = findViewById<ViewStub>(inflateId)
        val inflated: View? = stub?.inflate()
        return inflated as T
    }

    final override fun isRecording(): Boolean = speakingState == 1

    abstract fun getNameView(): TextView?

    /** Shows the held user's name and avatar; false when no user is held. */
    abstract fun isBusy(): Boolean

    override fun stopRecording() {
        visibilityState = 2
    }

    fun cancelPendingDismiss() {
        if (!alphaLocked) {
            val nameView = getNameView()
            nameView?.alpha = 1.0f
        }
        // Drops any queued dismissTask from the delayed queue.
        ThreadUtils2.remove(dismissTask)
    }

    /**
     * Returns true only when the map has an entry for this seat's uid with a different user than
     * the one held. In that case it stops listening for the fetch and stores that user.
     */
    override fun updateUserMap(map: Map<Int, UserInfoStruct>?): Boolean {
        // An empty map returns false.
        if (FirebaseReporter.isEmptyMap(map)) return false
        if (map != null) {
            val entry = map[uid]
            if (entry != null) {
                // The same user is already held, so nothing changes.
                if (userInfo != null && userInfo!!.getUid() == entry.getUid()) return false
                LogFacade.debug(logTag, "pullUserInfoBack uid:" + entry.getUid())
                UserInfoManager.getInstance().unregisterCallback(observerHolder.callbackHub)
                userInfo = entry
                return true
            }
        }
        return false
    }

    final override fun requestSeat(type: Int, value: Int, model: PkUserInfo?) {
        // With no exports service, a model of type 1 is used.
        val charmInfoModel = PkModule.getExportsService()?.getModel() ?: MultiMicCharmInfo(1, emptyMap())
        val expectedType = charmInfoModel.type
        // Updates whose type differs from the model's type are dropped.
        if (type != expectedType) {
            LogFacade.debug(logTag, "updateBeanText cancel cuz type mismatch, callerType：$type, expectType:$expectedType")
            return
        }
        val textView = beanText
        if (textView == null) {
            LogFacade.error(logTag, "updateBeanText fail for textView null")
            return
        }
        // Type 2 uses NumberFormatter; other types get comma grouping.
        val displayText: String = if (type == 2) {
            NumberFormatter.format(value.toLong())
        } else {
            RoomUiHelper.formatWithCommas(value.toLong())
        }
        if (type == 2) {
            textView.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
            // Styling is redone only when the model is a GuestPkMicState that differs from the
            // last one applied. The text itself is set every time.
            if (model is GuestPkMicState && lastBeanBean != model) {
                val state = model
                val typeface: Typeface
                if (state.isMicOpen) {
                    // A vertical gradient over one line height, clamped past its ends.
                    val gradient = LinearGradient(0.0f, 0.0f, 0.0f, textView.lineHeight.toFloat(), Color.parseColor("#FFFFEA5F"), Color.parseColor("#FFFFB71B"), Shader.TileMode.CLAMP)
                    textView.paint.setShader(gradient)
                    typeface = Typeface.DEFAULT_BOLD
                } else {
                    textView.paint.setShader(null)
                    textView.setTextColor(ResourceHelper.getColor(R.color.a5h))
                    typeface = Typeface.DEFAULT
                }
                textView.setTypeface(typeface)
                val teamSide = state.teamSide
                // The VIEW side gets no start drawable. YELLOW uses ahf and any other side uses
                // ahe.
                if (teamSide != GuestPkMicSide.VIEW) {
                    val drawableRes = if (teamSide == GuestPkMicSide.YELLOW) R.drawable.ahf else R.drawable.ahe
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
                } else {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
                lastBeanBean = model
            }
        }
        textView.setText(displayText)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // getSeatRect returns this same Rect, so callers see it refreshed on each size change.
        this.getGlobalVisibleRect(visibleRect)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
        // Lets children draw outside this view's bounds.
        clipChildren = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever stays active until onDetachedFromWindow removes it.
        LiveEventBus.get(BanNickNameParam::class.java, "event_order_ban_nick").liveData.observeForever(banNickListener.value)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val callbackHub = observerHolder.callbackHub
        // Unregistering and clearing both links stop user-info results from reaching a detached
        // view.
        UserInfoManager.getInstance().unregisterCallback(callbackHub)
        callbackHub.listener = null
        observerHolder.callback = null
        cancelPendingDismiss()
        LiveEventBus.get(BanNickNameParam::class.java, "event_order_ban_nick").liveData.removeObserver(banNickListener.value)
    }

    companion object {
        const val STATE_IDLE: Int = 0

        /**
         * These helpers change visibility only when it differs from the target.
         */
        fun hideView(view: View?) {
            if (view != null && view.visibility != View.GONE) {
                view.visibility = View.GONE
            }
        }

        fun hideTextView(textView: TextView?) {
            if (textView != null && textView.visibility != View.INVISIBLE) {
                textView.visibility = View.INVISIBLE
            }
        }

        fun showView(view: View?) {
            if (view != null && view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        }
    }
}
