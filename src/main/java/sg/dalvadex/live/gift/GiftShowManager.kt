/*
 * Queues incoming combo and blast gift entities and plays them one at a time: combos go to two
 * combo slots, and blasts go to a single blast display. onRoomInfo appends each combo to mGifts
 * and then calls onRefresh. The head of mBlasts is shown by the same onRefresh round, and
 * getSeatList exposes that list. Under lockQueue, onRefresh takes the head through pickNextGift
 * and tries to show it. It removes the head only on success and then polls again through
 * scheduleShowNext, while the release callbacks of the combo and blast views start further rounds.
 * A flow-control config can cap both queues, and the combo container's bottom margin is kept in
 * step with the chat area, keyboard and gift panel.
 */
package sg.dalvadex.live.gift

import android.graphics.Color
import android.graphics.Point
import android.media.AudioManager
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import java.util.AbstractList
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import sg.ixvalin.live.image.RetryLoadCallback
import sg.cymeza.voicechat.ActivityGiftHost
import sg.cymeza.voicechat.AnimationOverlayManager
import sg.cymeza.voicechat.AvatarClickListener
import sg.cymeza.voicechat.BaseActivity
import sg.cymeza.voicechat.BaseEntity
import sg.cymeza.voicechat.BlastAnimRunnable
import sg.cymeza.voicechat.BlastClickListener
import sg.cymeza.voicechat.BlastEntity
import sg.cymeza.voicechat.BlastFlowControlListener
import sg.cymeza.voicechat.BlastGiftDisplayHolder
import sg.cymeza.voicechat.Callback7
import sg.cymeza.voicechat.ChatRoomListener
import sg.cymeza.voicechat.ComboEntity
import sg.cymeza.voicechat.ComboFlowControlListener
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ConcatLogger
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.CoroutineScopes
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.ErrorLogger2
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.FlowControlConfig
import sg.cymeza.voicechat.FlowControlConfigCache
import sg.cymeza.voicechat.FlushScheduler
import sg.cymeza.voicechat.flyAnimations
import sg.cymeza.voicechat.GiftComboController
import sg.cymeza.voicechat.GiftManager2
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GiftResourceLock
import sg.cymeza.voicechat.GiftViewHolder
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.KeyboardStatus
import sg.cymeza.voicechat.Lifecycle2
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.MainScreen
import sg.cymeza.voicechat.ComboCheckTask
import sg.cymeza.voicechat.MainThreadRunner
import sg.cymeza.voicechat.MicLayoutInfo
import sg.cymeza.voicechat.PlaybackQueue
import sg.cymeza.voicechat.QueueItem
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReleasableCallback
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomCallbacks
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.StatReporter
import sg.cymeza.voicechat.LogUtil
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.svcapi.flowcontrol.FlowControllList
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.memlist.MembersEntryComponent
import sg.evreria.live.audio.player.OriginalAudioPlayer
import sg.cymeza.voicechat.AlbumTabPresenter

/**
 * 礼物/特效/动画显示控制器.
 */
open class GiftShowManager(
        helper: ComponentHelp<*>
) : AbstractComponent<AlbumTabPresenter, Event, ComponentHost>(helper), ChatRoomListener {
    /**
     * Armed when a combo is queued while at least 10 slots remain below queueLimit, and disarmed
     * when a full queue sends its report, so each fill of the queue reports at most once.
     */
    var mQueueAlarmRaised = false
    var mQueueFakeResize: Boolean = false
    /**
     * Created in onCreate; its tickTask is posted on the main handler there and removed in
     * onDestroy.
     */
    var flushScheduler: FlushScheduler? = null
    /** Reports a gift queue whose next gift has not moved between two checks. */
    var comboCheckTask: ComboCheckTask? = null
    /**
     * Last margin actually applied by setComboViewBottomMargin; notifyShowComboGift compares
     * against it to skip an unchanged layout.
     */
    var lastComboMarginBottom = 0
    /**
     * Looked up lazily from R.id.vs_gift_combo in onRoomInfo or on the room-init event; margin
     * methods return early while it is null.
     */
    var mComboContainer: FrameLayout? = null
    /**
     * Inflated into mComboContainer on the first combo, and removed again by comboStateListener
     * once both slots and all queues are empty, so the next combo inflates it anew.
     */
    var mComboView: RelativeLayout? = null
    /**
     * Set in initViews; the keyboard observer and blastEndListener dereference it without a null
     * check.
     */
    var mBlastGiftContainer: FrameLayout? = null
    var mBlastGiftView: View? = null
    /**
     * tryShowBlastAnim refuses every blast while this is null; blastEndListener sets it back to
     * null after the last queued blast ends.
     */
    var mBlastHolder: BlastGiftDisplayHolder? = null
    /**
     * Subtracted from every margin that onStart computes before the margin is applied.
     */
    val comboViewGap: Int = DimenUtils.dpToPx(10.0f)
    /**
     * Added to the chat height request in notifyShowComboGift only while the Lifecycle2 component
     * is enabled and visible.
     */
    val comboViewTopOffset: Int = DimenUtils.dpToPx(36.0f)
    /**
     * Pending combos, with index 0 shown next; guarded by lockQueue, and replaced by a capped
     * FlowControllList when flow control is enabled.
     */
    var mGifts: AbstractList<ComboEntity> = ArrayList()
    /**
     * Pending blasts; a head is removed only after tryShowBlastAnim accepts it, so a refused blast
     * stays first.
     */
    var mBlasts: AbstractList<BlastEntity> = ArrayList()
    /**
     * Exactly two combo slots: both are filled together in onRoomInfo, and both are reset to null
     * when the combo view is torn down.
     */
    var mHolders: Array<GiftComboController?> = arrayOfNulls(2)
    /**
     * True only while clearBufferedGifts runs; onRefresh, scheduleShowNext and onRoomInfo do
     * nothing in that window.
     */
    var mStop = false
    /**
     * Monitor for mGifts and mBlasts when the queues are polled, appended to or cleared.
     */
    val lockQueue: Any = Any()

    /**
     * Created lazily by onMessage and added as an observer of the activity lifecycle; stopped by
     * onReset and onDestroy.
     */
    var mPlayer: OriginalAudioPlayer? = null//礼物音效

    /**
     * Holds 0, 1 or 2, as set by notifyShowComboGift before any of its early returns; onStart and
     * onLeave reuse it to rebuild the margin.
     */
    var mlastAddCombo: Int = 0 // 缓存上一次添加combo的个数

    init {
        // floatAnimManager is a companion field, so the last instance created replaces the manager
        // that playFloatAnimation uses for every instance.
        floatAnimManager = AnimationOverlayManager(view as ComponentHost)
        LiveEventBus.instance.with(KeyboardStatus::class.java, "keyboard_status_changed")
                .observe(this, object : Callback7<KeyboardStatus> {
                    override fun onResult(e: KeyboardStatus) {
                        // A height of MATCH_PARENT (-1) or WRAP_CONTENT (-2) is replaced by a
                        // concrete pixel height. If the container has not been laid out yet
                        // (height 0), the screen height is used instead.
                        val layoutParams = mBlastGiftContainer!!.layoutParams as FrameLayout.LayoutParams?
                        if (layoutParams != null) {
                            val height = layoutParams.height
                            if (height == -1 || height == -2) {
                                var containerHeight = mBlastGiftContainer!!.height
                                if (containerHeight == 0) {
                                    containerHeight = ResourceUtils.getDisplayMetrics2()!!.heightPixels
                                    LogFacade.warn("gift_tag_show", "Use ScreenHeight as height of BlastViewContainer.")
                                }
                                layoutParams.height = containerHeight
                                mBlastGiftContainer!!.layoutParams = layoutParams
                            }
                        }
                        // A negative keyboard height counts as unknown and resets the translation,
                        // like a hidden keyboard. For a shown keyboard 600 px high, the container
                        // is moved down by 300 px.
                        val statusHeight = e.height
                        val isShown: Boolean? = if (statusHeight < 0) null else statusHeight > 0
                        if (isShown == true) {
                            val transY = e.height / 2.0f
                            LogFacade.info("gift_tag_show", "set blast container transY $transY")
                            mBlastGiftContainer!!.translationY = transY
                        } else {
                            mBlastGiftContainer!!.translationY = 0.0f
                        }
                        mBlastGiftContainer!!.invalidate()
                    }
                })
        // The config is parsed from settings at most once per process while the cache is empty. A
        // failed parse caches null, so the next instance parses the string again.
        var cfg: FlowControlConfig? = null
        var giftProtoFlowControlConfig = ""
        if (FlowControlConfigCache.config == null
                && RotyLiveSettings.getGiftProtoFlowControlConfig().also { giftProtoFlowControlConfig = it }.length > 0) {
            try {
                cfg = GsonUtils.fromJson(FlowControlConfig::class.java, giftProtoFlowControlConfig) as FlowControlConfig?
            } catch (e: Exception) {
            }
            FlowControlConfigCache.config = cfg
        } else {
            cfg = FlowControlConfigCache.config
        }
        // With a limit of 300, queueLimit and flowControlMax (both shared statics) become 300, and
        // both queues are replaced by FlowControllList instances capped at 300. A limit of 0 or
        // less keeps the plain lists and the default queueLimit of 500.
        if (cfg != null && cfg.isEnabled()) {
            val limit = cfg.getSizeLimit()
            if (limit > 0) {
                flowControlMax = limit
                queueLimit = limit
                mGifts = FlowControllList<ComboEntity>(ComboFlowControlListener(this, cfg), 5001, 760969, limit)
                mBlasts = FlowControllList<BlastEntity>(BlastFlowControlListener(this, cfg), 5001, 760969, limit)
            } else {
                LogFacade.verbose("gift_tag_show", "gift flowCtr limit size <=0")
            }
        } else {
            LogFacade.verbose("gift_tag_show", "gift flowCtr is not enable")
        }
    }

    /**
     * Applies the margin only when the container has margin-capable layout params, and records it
     * in lastComboMarginBottom only when it was applied.
     */
    fun setComboViewBottomMargin(marginBottom: Int) {
        if (mComboContainer == null) {
            return
        }
        if (mComboContainer!!.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = mComboContainer!!.layoutParams as RelativeLayout.LayoutParams?
            if (params != null) {
                params.bottomMargin = marginBottom
                mComboContainer!!.layoutParams = params
                lastComboMarginBottom = marginBottom
            }
        }
    }

    /**
     * 延迟 200ms 后展示下一个特效
     */
    fun scheduleShowNext() {
        // Each call posts its own delayed onRefresh with no de-duplication, so several polling
        // rounds can be pending at once.
        if (mStop) {
            return
        }
        ThreadUtils2.postDelayed(object : Runnable {
            override fun run() {
                onRefresh()
            }
        }, 200L)
        LogFacade.info("gift_tag_show", "showNextDelay")
    }

    /**
     * Runs one round of the show loop: it either shows the head entity, resumes a paused combo
     * slot, or returns without scheduling another round. A round that returns early stops polling
     * until an arrival or a release callback calls onRefresh again.
     */
    override fun onRefresh() {
        LogFacade.info("gift_tag_show", "showNext")
        synchronized(lockQueue) {
            if (mStop) {
                LogFacade.info("gift_tag_show", "showNext but stop")
                return
            }
            // The MainScreen is found through the activity's fragment when that fragment is an
            // ActivityGiftHost. A null result from isIdle counts as idle; only an explicit false
            // blocks the round.
            val activity = (view as ComponentHost).getActivity()
            var screen: MainScreen? = null
            if (activity != null) {
                val baseUpper = ViewUtils2.findFragment(activity)
                if (baseUpper is ActivityGiftHost) {
                    val siteup: ActivityGiftHost? = baseUpper
                    if (siteup != null) {
                        val componentX = siteup.getComponent()
                        if (componentX != null) {
                            screen = (componentX as ServiceRegistry).get(MainScreen::class.java)
                        }
                    }
                }
                if (screen != null) {
                    val isCardIdle: Boolean? = screen.isIdle()
                    if (isCardIdle != null && !isCardIdle) {
                        LogFacade.info("gift_tag_show", "showNext but IMainScreen not idle")
                        return
                    }
                }
            }
            // A blast head is removed only after tryShowBlastAnim accepts it. A refused blast
            // returns without rescheduling and waits for the next trigger.
            val next = pickNextGift()
            if (next is BlastEntity) {
                //这里特意不remove，因为tryShowBlastAnim有可能失败
                if (!tryShowBlastAnim(next)) {
                    return
                }
                mBlasts.removeAt(0)
            } else {
                // The branch runs for a combo head or an empty queue. When no blast is playing,
                // the first slot marked busy by tryShowBlastAnim is resumed, and that uses up the
                // whole round. A null head or a refused combo then returns without removing
                // anything.
                val blastHolder = mBlastHolder
                if (blastHolder == null || blastHolder.isIdle()) {
                    for (holder in mHolders) {
                        if (holder != null && holder.busy) {
                            holder.busy = false
                            holder.showNext()
                            scheduleShowNext()
                            YYLog.info("gift_tag_show", "resumePausedCombo")
                            return
                        }
                    }
                }
                // ********** showComboGift **********
                if (next !is ComboEntity || !tryShowCombo(next)) {
                    return
                }
                mGifts.removeAt(0)
            }
            scheduleShowNext()
        }
    }

    /**
     * Runs when the blast display is released. If no blast is pending and the holder is idle, the
     * blast view is detached and the holder dropped. Then a non-empty PlaybackQueue is cleared,
     * and if that queue is absent or empty the Lifecycle2 component gets onStop4.
     */
    val blastEndListener = object : ReleasableCallback {
        override fun release() {
            if (mBlasts.size <= 0) {
                val blastHolder = mBlastHolder
                if (blastHolder != null && blastHolder.isIdle()) {
                    mBlastGiftContainer!!.removeView(mBlastGiftView)
                    mBlastGiftView = null
                    mBlastHolder = null
                    if (mBlasts.isEmpty()) {
                        val playbackQueue = (view as ComponentHost).getComponent().get(PlaybackQueue::class.java)
                        if (playbackQueue != null && !FirebaseReporter.isEmptyCollection(playbackQueue.getQueue())) {
                            playbackQueue.clear()
                        } else {
                            val enterPanelView = view.getComponent().get(Lifecycle2::class.java)
                            enterPanelView?.onStop4()
                        }
                    }
                }
            }
            YYLog.info("gift_tag_show", "blast list size: " + mBlasts.size)
            // With a MainScreen present, the next round is started directly only when the screen
            // is idle and no blast is queued. Without one, the code falls back to the 200 ms poll.
            val mainScreen = (view as ComponentHost).getComponent().get(MainScreen::class.java)
            if (mainScreen != null) {
                mainScreen.refreshScreen()
                if (mainScreen.isIdle() && mBlasts.isEmpty()) {
                    onRefresh()
                }
            } else {
                scheduleShowNext()
            }
        }
    }

    /**
     * Runs whenever a combo slot reports it is idle. When both slots are idle with empty queues
     * and mGifts is empty, the chat is told there are zero combo rows and the combo view is
     * removed. When only the second slot is idle and empty, the chat is told there is one row.
     */
    val comboStateListener = object : ReleasableCallback {
        override fun release() {
            LogFacade.info("gift_tag_show", "mComboListener STATE_IDLE")
            val holder1 = mHolders[0]
            val holder2 = mHolders[1]
            if (mGifts.isEmpty() && mHolders.size == 2 && holder1 != null && holder2 != null && holder1.isIdle() && FirebaseReporter.isEmptyCollection(holder1.comboQueue) && holder2.isIdle() && FirebaseReporter.isEmptyCollection(holder2.comboQueue)) {
                notifyShowComboGift(0, 300)
                mComboContainer!!.removeView(mComboView)
                mComboView = null
                mHolders = arrayOfNulls(2)
            } else if (mGifts.isEmpty()) {
                if (mHolders.size == 2 && holder2 != null && holder2.isIdle() && FirebaseReporter.isEmptyCollection(holder2.comboQueue)) {
                    notifyShowComboGift(1, 300)
                }
            }
            val mainScreenx = (view as ComponentHost).getComponent().get(MainScreen::class.java)
            if (mainScreenx != null) {
                mainScreenx.refreshScreen()
            } else {
                scheduleShowNext()
            }

        }
    }

    /**
     * Asks RoomCallbacks for a chat height that leaves room for the shown combos, then moves the
     * combo container above that chat height. With two combos and a chat height of 300 dp, the
     * margin is 300 − 105 + 80 + 8 = 283 dp. An open gift panel's getCount replaces the computed
     * margin.
     */
    fun notifyShowComboGift(showComboGiftNum: Int, addCombo: Int) {
        LogHelper3.log("notifyShowComboGift showComboGiftNum:", showComboGiftNum, "gift_tag_show")
        val roomCallbacks = (view as ComponentHost).getComponent().get(RoomCallbacks::class.java)
        val comboShow = view.getComponent().get(Lifecycle2::class.java)
        val comboShowAddHeight: Int = if (comboShow != null && comboShow.isEnabled() && comboShow.isVisible()) {
            comboViewTopOffset
        } else {
            0
        }
        if (roomCallbacks != null) {
            val comboHeight = comboMarginUnit * showComboGiftNum
            val gap = DimenUtils.dpToPx(8.0f)
            // Recorded before any early return, so a count of 0 is stored even though no margin is
            // applied for it.
            mlastAddCombo = showComboGiftNum// 上次页面上的combo个数
            val chatHeight = roomCallbacks.calcChatHeight(comboHeight + gap + comboShowAddHeight, addCombo)
            if (chatHeight > 0 && showComboGiftNum > 0) {
                val marginBottom = chatHeight - comboViewBottomOffset + comboHeight + gap
                LogHelper.logWithTag("notifyShowComboGift marginBottom:", marginBottom, ", chatHeight:", chatHeight, "gift_tag_show")
                // A non-positive margin, or one equal to the last applied value, leaves the layout
                // untouched.
                if (marginBottom <= 0 || marginBottom == lastComboMarginBottom) {
                    LogFacade.info("gift_tag_show", "notifyShowComboGift marginBottom == currentComboViewBottomMargin")
                    return
                }
                val giftPanelView = view.getComponent().get(GiftPanelView2::class.java)
                if (giftPanelView == null) {
                    return
                }
                setComboViewBottomMargin(if (giftPanelView.isPanelShowing()) giftPanelView.getCount() else marginBottom)
            }
        }

    }

    /**
     * Checks the conditions that allow a blast in a fixed order and returns false at the first one
     * that blocks it; the caller then keeps the blast queued. Past the checks it binds the entity
     * to the display holder, starts or ends the animation, and marks every combo slot busy.
     */
    fun tryShowBlastAnim(blastEntity: BlastEntity): Boolean {
        LogUtil.appendAndLog(StringBuilder("tryShowBlastAnim blastEntity.id="), blastEntity.effectType.toString(), "gift_tag_show")
        val holder = mBlastHolder
        if (holder == null) {
            YYLog.error("gift_tag_show", "Unexpected null mBlastGiftViewHolder")
            return false
        }
        if (!holder.isIdle()) {
            YYLog.warn("gift_tag_show", "tryShowBlastAnim but not idle, state=" + holder.state + " playing=" + if (!holder.isIdle()) holder.animConfig else null)
            return false
        }
        // While a slot is showing the current user's own combo, only a blast sent by the current
        // user may take over the screen.
        for (holder1 in mHolders) {
            if (holder1 != null && !holder1.isIdle()) {
                val rh = holder1.currentCombo
                if (rh != null && rh.fromUid == self) {
                    if (blastEntity.fromUid != self) {
                        YYLog.warn("gift_tag_show", "tryShowBlastAnim but isShowingMyCombo and isNotSelfSend")
                        return false
                    }
                    break
                }
            }
        }
        val playbackQueue = (view as ComponentHost).getComponent().get(PlaybackQueue::class.java)
        if (playbackQueue != null && playbackQueue.isEmpty()) {
            YYLog.warn("gift_tag_show", "tryShowBlastAnim but svipUpgradePanel isPlaying")
            return false
        }
        val enterPanelView = view.getComponent().get(Lifecycle2::class.java)
        if (enterPanelView != null && enterPanelView.isVisible()) {
            YYLog.warn("gift_tag_show", "tryShowBlastAnim but enterPanel isPlaying")
            return false
        }

        // When the first PlaybackQueue item was received before this blast, the queue is cleared
        // and this blast is deferred to a later round.
        if (playbackQueue != null && !playbackQueue.getQueue().isEmpty()) {
            if ((playbackQueue.getQueue().first as QueueItem).receiveTime < blastEntity.receiveTime) {
                YYLog.warn("gift_tag_show", "tryShowBlastAnim but svipUpgradePanel is earlier")
                playbackQueue.clear()
                return false
            }
        }

        // From here the blast is committed: state 1 makes isIdle false, so later rounds and
        // tryShowCombo are blocked until the holder ends.
        val displayHolder = mBlastHolder!!
        val showLog = "BlastGiftDisplayHolder show. blastEntity=$blastEntity"
        val tag = displayHolder.TAG
        YYLog.info(tag, showLog)
        displayHolder.state = 1
        if (displayHolder.itemView != null) {
            // The bottom margin is recomputed only when the mic layout bottom has changed:
            // baseBottomMargin minus micLayoutBottom minus the members-entry size and margin.
            val micLayoutBottom = MicLayoutInfo.getInstance().micLayoutBottom
            if (displayHolder.micLayoutBottom != micLayoutBottom) {
                LogFacade.info(tag, "updateLayout marginTop=\$micLayoutBottom")
                displayHolder.micLayoutBottom = micLayoutBottom
                val layoutParams = displayHolder.itemView!!.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = displayHolder.baseBottomMargin - displayHolder.micLayoutBottom - MembersEntryComponent.ENTRY_SIZE - MembersEntryComponent.ENTRY_MARGIN
                displayHolder.itemView!!.layoutParams = layoutParams
            }
        }
        displayHolder.itemView!!.visibility = View.VISIBLE
        val bgImage = displayHolder.bgImage
        // Background tier from the total value, giftCount × giftValue: 59999 or more is high, 9999
        // or more is middle, anything lower is normal. For example, 10 gifts worth 1000 each give
        // 10000, which is middle.
        val totalValue = blastEntity.giftCount * blastEntity.giftValue
        val readLock = GiftResourceLock.readLock
        var bgRes = R.drawable.bg_blast_gift_normal
        bgImage.loadResource(if (totalValue >= 59999) R.drawable.bg_blast_gift_high
                else if (totalValue >= 9999) R.drawable.bg_blast_gift_middle else R.drawable.bg_blast_gift_normal)
        // A non-empty dynamicImageUrl takes precedence; otherwise the static imgUrl is loaded.
        if (!TextUtils.isEmpty(blastEntity.dynamicImageUrl)) {
            val iconView = displayHolder.giftIcon
            val url = blastEntity.dynamicImageUrl
            if (TextUtils.isEmpty(url)) {
                iconView.loadUrl("")
            } else {
                // Animated icons load once the view is laid out and restart through the retry
                // callback.
                iconView.loadWhenLaidOut(url, RetryLoadCallback(iconView, url))
            }
        } else {
            displayHolder.giftIcon.loadUrl(blastEntity.imgUrl)
        }
        val comboText = displayHolder.comboText
        val count = blastEntity.giftCount
        // Shadow colour tier from the gift count: 99 or more, 10 or more, or lower.
        comboText.setShadowLayer(3.0f, 1.0f, 1.0f,
                Color.parseColor(if (count >= 99) "#66b32e44" else if (count >= 10) "#666631b3" else "#66235fb3"))
        displayHolder.avatarView.loadUrl(blastEntity.fromHeader)
        displayHolder.fromNameText.text = blastEntity.fromNickName
        displayHolder.toNameText.text = blastEntity.text
        displayHolder.avatarView.setOnClickListener(AvatarClickListener(displayHolder, blastEntity))
        val rootView = displayHolder.itemView
        if (rootView != null) {
            rootView.setOnClickListener(BlastClickListener(displayHolder, blastEntity))
        }
        // Stored as the playing entity; the code below reads it back to set the background tier
        // and the combo text.
        displayHolder.animConfig = blastEntity
        YYLog.info(tag, "BlastGiftDisplayHolder playBlastAnimation blastEntity=$blastEntity")
        // The animation resource is looked up by effectType and stored as frameCallback. When the
        // check passes, the animation starts on the UI thread; otherwise endGiftAnimation runs at
        // once.
        val animResource = GiftManager2.getInstance().giftRepository.getGift(blastEntity.effectType)
        displayHolder.frameCallback = animResource
        val resource = displayHolder.frameCallback
        if (animResource != null && !animResource.isPackageOk() && resource != null) {
            LogUtil.appendAndLog(StringBuilder("BlastGiftDisplayHolder playAnim blastEntity id="), blastEntity.effectType.toString(), tag)
            val playing = displayHolder.animConfig
            if (playing != null) {
                val bg = displayHolder.bgImage
                val playingValue = playing.giftCount * playing.giftValue
                if (playingValue >= 59999) {
                    bgRes = R.drawable.bg_blast_gift_high
                } else if (playingValue >= 9999) {
                    bgRes = R.drawable.bg_blast_gift_middle
                }
                bg.setImageResource(bgRes)
                val comboCount = displayHolder.animConfig!!.giftCount
                val countText = displayHolder.comboText
                if (countText != null) {
                    countText.text = "x$comboCount "
                }
                // The count animation is used only for more than one gift; a single gift keeps the
                // static "x1 " text.
                if (comboCount > 1) {
                    displayHolder.animateCount(comboCount)
                }
            }
            ThreadUtils2.runOnUiThread(BlastAnimRunnable(displayHolder, 1, blastEntity, resource))
        } else {
            displayHolder.endGiftAnimation()
        }
        // Marking the slots busy makes onRefresh resume them one per round after the blast is idle
        // again.
        for (comboHolder in mHolders) {
            if (comboHolder != null) {
                comboHolder.busy = true
            }
        }
        return true
    }

    /**
     * Returns true when the combo was merged into a slot, started in an idle slot, or dropped as
     * stale. Returns false, leaving it at the head of the queue, while a blast plays or both slots
     * are busy with other combos.
     */
    fun tryShowCombo(newCombo: ComboEntity): Boolean {
        val holder = mBlastHolder
        if (holder != null && !holder.isIdle()) {
            return false
        }
        var lastAdded: ComboEntity? = null
        var idleHolder: GiftComboController? = null
        var idleIndex = 0
        // A slot whose current combo has the same sender, receiver, id, type and comboFlag, with
        // style 0, takes the new combo into its own queue. Such a merge takes precedence over any
        // idle slot seen during the scan.
        for (i in mHolders.indices) {
            val holderx = mHolders[i]
            if (holderx != null) {
                val current = holderx.currentCombo
                if (current != null
                        && newCombo.fromUid == current.fromUid
                        && newCombo.toUid == current.toUid
                        && newCombo.id == current.id
                        && newCombo.type == current.type
                        && TextUtils.equals(newCombo.comboFlag, current.comboFlag)
                        && newCombo.style == 0) {
                    synchronized(holderx.comboQueue) {
                        // The gap is measured from the last queued step, or from the current combo
                        // when the queue is empty, so repeated updates only add the missing
                        // counts.
                        var lastCombo: ComboEntity?
                        val queueSize = holderx.comboQueue.size
                        if (queueSize > 0) {
                            lastCombo = holderx.comboQueue[queueSize - 1]
                        } else {
                            lastCombo = holderx.currentCombo
                        }
                        if (lastCombo != null) {
                            // A delta of zero or less means an equal or older count, and the
                            // entity is dropped by returning true.
                            val delta = newCombo.allCount - lastCombo.allCount

                            if (delta <= 0) {
                                // Ignore same or rolling back combo.
                                return true
                            }

                            // The gap is filled in steps of the larger batch first, then of the
                            // smaller batch. From allCount 10 to 27 with batches 1 and 5, the
                            // delta is 17, giving 15, 20 and 25, then 26 and 27.
                            val highBatch = Math.max(Math.max(newCombo.batch, lastCombo.batch), 1)
                            val lowBatch = Math.max(Math.min(newCombo.batch, lastCombo.batch), 1)

                            val batchCount = delta / highBatch

                            for (j in 1..batchCount) {
                                val combo = lastCombo.copy()
                                lastAdded = combo
                                combo.batch = highBatch
                                combo.allCount = combo.allCount + j * highBatch
                                holderx.comboQueue.add(combo)
                            }

                            // The remainder is counted in steps of the smaller batch; the 1..n
                            // ranges add nothing when n is 0.
                            val lastComboDelta = (delta % highBatch) / lowBatch
                            for (j in 1..lastComboDelta) {
                                val combo = lastCombo.copy()
                                lastAdded = combo
                                combo.batch = lowBatch
                                combo.allCount = combo.allCount + j * lowBatch
                                combo.allCount = combo.allCount + batchCount * highBatch
                                holderx.comboQueue.add(combo)
                            }
                            // The new combo itself is appended only if the generated steps fall
                            // short of its allCount, for example when the remainder is not a
                            // multiple of the smaller batch.
                            if (lastAdded == null || lastAdded!!.allCount < newCombo.allCount) {
                                holderx.comboQueue.add(newCombo)
                            }
                        } else {
                            holderx.comboQueue.add(newCombo)
                        }
                        // Any pending post of dismissAction is removed and the action is posted
                        // again for this slot.
                        val view = holderx.giftView
                        val dismissAction = holderx.dismissAction
                        view.removeCallbacks(dismissAction)
                        holderx.giftView.post(dismissAction)
                        return true
                    }
                }
            }
            // The first idle slot is remembered, but it is used only if no slot accepts a merge.
            if (idleHolder == null && holderx != null && holderx.isIdle()) {
                idleHolder = holderx
                idleIndex = i
            }
        }
        if (idleHolder != null) {
            // Reports one combo row when slot 0 is chosen and slot 1 is idle; otherwise it reports
            // two.
            notifyShowComboGift(if (idleIndex == 0 && (mHolders.size <= 1 || mHolders[1]!!.isIdle())) 1 else 2, 300)
            idleHolder.showCombo(newCombo)
            return true
        }
        return false
    }

    /**
     * Receives one combo entity. On first use it builds both combo slots, then queues the combo
     * under the lock and runs a show round.
     */
    override fun onRoomInfo(rh: ComboEntity) {
        val comboView = mComboView
        var i = 0
        if (comboView == null) {
            LogFacade.info("gift_tag_show", "initComboView")
            if (mComboContainer == null) {
                mComboContainer = (view as ComponentHost).findViewById(R.id.vs_gift_combo) as FrameLayout?
            }
            val container = mComboContainer
            if (container != null) {
                View.inflate(container.context, R.layout.layout_gift_combo_view, mComboContainer)
                mComboView = mComboContainer!!.findViewById<View>(R.id.ll_gift_combo_view) as RelativeLayout?
                if (mComboView != null) {
                    // Both controllers share comboStateListener, so an idle report from either
                    // slot runs the same teardown and margin checks.
                    val first = GiftComboController(view as ComponentHost)
                    val second = GiftComboController(view as ComponentHost)
                    val view1 = mComboView!!.findViewById<View>(R.id.gift_1)
                    val view2 = mComboView!!.findViewById<View>(R.id.gift_2)
                    first.giftView = view1
                    first.viewHolder = GiftViewHolder(view1, first.owner, first)
                    first.stateListener = comboStateListener
                    second.giftView = view2
                    second.viewHolder = GiftViewHolder(view2, second.owner, second)
                    second.stateListener = comboStateListener
                    mHolders[0] = first
                    mHolders[1] = second
                }
            }
        }
        synchronized(lockQueue) {
            if (mStop) {
                return
            }
            // A combo that arrives while the queue already holds queueLimit entries is dropped; if
            // the alarm is armed, a single stat event is sent.
            if (mGifts.size < queueLimit) {
                if (mGifts.size <= queueLimit - 10) {
                    mQueueAlarmRaised = true
                }
                if (rh.fromUid != self) {
                    mGifts.add(rh)
                } else {
                    // 自己送的 combo 排在其他人之前
                    while (i < mGifts.size && self == mGifts[i].fromUid) {
                        // The current user's combos go after any leading own combos but before
                        // everyone else's. For a queue [self, self, other], the new combo is
                        // inserted at index 2.
                        i++
                    }
                    mGifts.add(i, rh)
                }
            } else if (mQueueAlarmRaised) {
                mQueueAlarmRaised = false
                val map = HashMap<String, String>()
                map["type"] = "1"
                val statHolder: StatReporter.Holder? = StatReporter.Holder()
                statHolder!!.delegate.reportEvent("050101105", map)
            }
            Unit
        }
        onRefresh()
    }

    /**
     * The blast container must be found here before the keyboard observer or blastEndListener
     * touch it.
     */
    override fun initViews() {
        mBlastGiftContainer = (view as ComponentHost).findViewById(R.id.vs_blast_gift_panel) as FrameLayout?
    }

    var keyboardHeight: Int = 0
    var isKeyboardShown: Boolean = false
    /**
     * Stores the keyboard state that onStart reads, then recomputes the combo margin through
     * onStart.
     */
    override fun setMicEnabled(keyboardHeight: Int, isShown: Boolean) {
        LogFacade.info("gift_tag_show", "notifyKeyboardChanged isShown:$isShown, keyboardHeight:$keyboardHeight")
        this.isKeyboardShown = isShown
        this.keyboardHeight = keyboardHeight
        onStart()
    }

    override fun setUpListeners() {
    }

    /**
     * Each callback is removed before it is posted, so calling onCreate again still leaves one
     * pending tick and one pending combo check.
     */
    override fun onCreate(pc: LifecycleProvider?) {
        super.onCreate(pc)
        val schedu = FlushScheduler(this).also {
            flushScheduler = it
        }
        MainThreadRunner.getHandler().removeCallbacks(schedu.tickTask)
        MainThreadRunner.getHandler().postDelayed(schedu.tickTask, schedu.delayMs)
        val check = ComboCheckTask(this, 10_000L).also { comboCheckTask = it }
        MainThreadRunner.getHandler().removeCallbacks(check.runnable)
        MainThreadRunner.getHandler().postDelayed(check.runnable, check.delay)
    }

    /**
     * Empties all queues and slot views, clears the shared float animation manager, and removes
     * both main-handler callbacks. It then stops the sound player and clears the gift cache.
     */
    override fun onDestroy(pc: LifecycleProvider?) {
        super.onDestroy(pc)
        clearBufferedGifts()
        BlastGiftDisplayHolder.sPlayingMp4Sound = false
        floatAnimManager = null
        flushScheduler?.let { scheduler ->
            MainThreadRunner.getHandler().removeCallbacks(scheduler.tickTask)
        }
        comboCheckTask?.let { MainThreadRunner.getHandler().removeCallbacks(it.runnable) }
        comboCheckTask = null
        if (mPlayer != null) {
            try {
                mPlayer!!.stop()
                mPlayer!!.isPrepared()
            } catch (e: Exception) {
                LogFacade.error("gift_tag_show", "soundEffectPlayer release error", e)
            }

        }

        val repo = GiftManager2.getInstance().giftRepository
        val writeLock = repo.writeLock
        // The cache is cleared under the repository write lock, and the finally block releases the
        // lock even if clear throws.
        writeLock.lock()
        try {
            val cache = repo.giftCache
            if (cache != null) {
                cache.clear()
            }
        } finally {
            writeLock.unlock()
        }
        repo.cancelTasks()
    }

    override fun attachParams(holder: ServiceRegistry) {
        // Makes this instance reachable from other components through the registry as
        // ChatRoomListener until detachParams removes it.
        holder.register(ChatRoomListener::class.java, this)
    }

    override fun detachParams(holder: ServiceRegistry) {
        holder.remove(ChatRoomListener::class.java)
    }

    /**
     * Only these two events are delivered to onEvent.
     */
    override fun getEvents(): Array<out Event> {
        return arrayOf(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
                ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW)
    }

    override fun onEvent(hw: Event, array: SparseArray<Any>?) {
        val event = hw as ComponentBusEvent
        // A room init resolves the combo container if needed and starts from empty queues with the
        // mp4-sound flag reset; a live-end view only empties the queues.
        if (event == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            if (mComboContainer == null) {
                mComboContainer = (view as ComponentHost).findViewById(R.id.vs_gift_combo) as FrameLayout?
            }
            clearBufferedGifts()
            BlastGiftDisplayHolder.sPlayingMp4Sound = false
        } else if (event == ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
            clearBufferedGifts()
        }
    }

    /**
     * Prepares a gift sound effect from a file path. It needs a CompatBaseActivity because the
     * player observes that activity's lifecycle. The player is created once as non-looping on the
     * music stream, and a sound still playing is stopped before the new source is set. Errors are
     * logged and swallowed.
     */
    override fun onMessage(jsFilePath: String?) {
        if ((view as ComponentHost).getActivity() !is CompatBaseActivity) {
            LogFacade.error("gift_tag_show", "playSoundEffect act not AppCompatActivity act=" + view.getActivity())
            return
        }
        if (mPlayer == null) {
            val act = view.getActivity()
            val player = OriginalAudioPlayer()
            player.context = act
            player.looping = false
            act.lifecycle.addObserver(player)
            player.streamType = AudioManager.STREAM_MUSIC
            mPlayer = player
        }

        ConcatLogger.log("prepareSoundPlay path: ", jsFilePath, "gift_tag_show")
        try {
            if (mPlayer!!.isPlaying()) {
                mPlayer!!.stop()
            }
            mPlayer!!.setDataSource(if (jsFilePath == null) null else Uri.parse(jsFilePath))
            mPlayer!!.prepareMediaPlayer()
        } catch (e: Exception) {
            LogFacade.error("gift_tag_show", "playSoundEffect error", e)
        }

    }

    /**
     * Picks the combo margin by priority. An open gift panel gives its getCount. A hidden keyboard
     * gives the chat bottom margin − 105 dp + 40 dp per last-shown combo + 8 dp. A shown keyboard
     * gives keyboardHeight plus the default. A result of zero or less falls back to the default,
     * and comboViewGap is always subtracted.
     */
    override fun onStart() {
        if (mComboContainer == null) {
            return
        }
        val giftPanelView = (view as ComponentHost).getComponent().get(GiftPanelView2::class.java)
        if (giftPanelView == null) {
            return
        }
        val isShowing = giftPanelView.isPanelShowing()
        val defaultMargin = defaultComboBottomMargin
        val bottomMargin: Int
        if (isShowing) {
            bottomMargin = giftPanelView.getCount()
            LogHelper3.log("resizeComboViewContainerBottomMargin when gift panel show, bottomMargin = ", bottomMargin, "gift_tag_show")
        } else if (!isKeyboardShown) {// 键盘收起
            val callback = view.getComponent().get(RoomCallbacks::class.java)
            if (callback != null) {
                val comboHeight = comboMarginUnit * mlastAddCombo
                val gap = DimenUtils.dpToPx(8.0f)
                bottomMargin = callback.getChatBottomMargin() - comboViewBottomOffset + comboHeight + gap
            } else {
                bottomMargin = defaultMargin
            }
            LogHelper3.log("resizeComboViewContainerBottomMargin, bottomMargin = ", bottomMargin, "gift_tag_show")
        } else {
            bottomMargin = keyboardHeight + defaultMargin
            LogHelper3.log("resizeComboViewContainerBottomMargin when keyboard show, bottomMargin = ", bottomMargin, "gift_tag_show")
        }
        setComboViewBottomMargin((if (bottomMargin > 0) bottomMargin else defaultMargin) - comboViewGap)

    }

    /**
     * Tags the blast by the current user's role ("1" sender, "2" receiver, "3" neither). Its
     * resource is then loaded on a background executor, with results going to
     * BlastResourceCallback.
     */
    override fun onInvite(wj: BlastEntity?, i: Int) {
        if (wj == null) {
            return
        }
        val selfUid = self
        val position = if (wj.fromUid == selfUid)
            "1"
        else if (wj.toUid == selfUid) "2" else "3"
        val repo = GiftManager2.getInstance().giftRepository
        val effectType = wj.effectType
        val reportTag = wj.comboFlag
        val callback = BlastResourceCallback(this, wj, i)
        AppExecutors.get().execute(TaskType.BACKGROUND, BlastGiftTask(repo, effectType, callback, position, reportTag))
    }

    override fun onLeave() {
        // Recomputes the chat height for the last combo count, passing 0 as the extra.
        notifyShowComboGift(mlastAddCombo, 0)
    }

    override fun getSeatList(): List<BlastEntity> {
        // Returns the queue object itself rather than a copy.
        return mBlasts
    }

    /**
     * Returns the combo container's bottom margin in pixels. A dead host gives 120 dp. Otherwise
     * it uses a non-zero set margin, then the parent's height minus the container's bottom, then
     * the default.
     */
    override fun getRole(): Int {
        if (!(view as ComponentHost).isAlive()) {
            return DimenUtils.dpToPx(120.0f)
        }
        if (mComboContainer == null
                || mComboContainer!!.layoutParams !is ViewGroup.MarginLayoutParams) {
            return defaultComboBottomMargin
        }
        val params = mComboContainer!!.layoutParams as ViewGroup.MarginLayoutParams?
        if (params != null) {
            // 第一种：直接取出设置的bottomMargin值
            val bottomMargin = params.bottomMargin
            if (bottomMargin != 0) {
                return bottomMargin
            }
            // 第二种：父容器的高度 - View 的 bottom = 底部margin。
            val parentView = mComboContainer!!.parent
            if (parentView is View) {
                val parentHeight = parentView.height
                val actualBottom = mComboContainer!!.bottom
                if (parentHeight > 0 && actualBottom > 0) {
                    return if (parentHeight - actualBottom > 0) parentHeight - actualBottom else defaultComboBottomMargin
                }
            }
        }
        return defaultComboBottomMargin
    }

    /**
     * Runs with mStop set, so concurrent rounds and new combos are ignored until it ends. It
     * cancels float animations, resets each combo slot's view and state, resets the blast holder,
     * and empties both queues under the lock.
     */
    fun clearBufferedGifts() {
        YYLog.info("gift_tag_show", "clearBufferedGifts")
        mStop = true
        val manager = floatAnimManager
        if (manager != null) {
            manager.clearAnimations()
            val animators = manager.runningAnimators
            for (animator in animators) {
                animator.cancel()
            }
            animators.clear()
            val container = manager.animationContainer
            if (container != null) {
                container.removeAllViews()
            }
        }
        for (holder in mHolders) {
            if (holder != null) {
                holder.comboQueue.clear()
                holder.giftView.removeCallbacks(holder.hideRunnable)
                holder.animating = true
                holder.viewHolder.binding!!.root.getAnimation()?.cancel()
                holder.viewHolder.binding!!.imageView.setImageResource(R.drawable.ico_gift_placeholder_small)
                holder.viewHolder.binding!!.frameImage.setVisibility(View.GONE)
                holder.viewHolder.isLoadingImage = false
                holder.viewHolder.binding!!.root.setVisibility(View.GONE)
                holder.viewHolder.isVisible = false
                holder.state = 0
                holder.currentCombo = null
                holder.animating = false
            }
        }
        if (mBlastHolder != null) {
            mBlastHolder!!.reset()
        }
        synchronized(lockQueue) {
            mBlasts.clear()
            mGifts.clear()
        }
        mStop = false
    }

    /**
     * Order of choice: the current user's blast, the current user's combo, any other blast, then
     * any combo. A blast from someone else ahead of the user's own combo yields the combo. Returns
     * null when both queues are empty; callers hold lockQueue.
     */
    fun pickNextGift(): BaseEntity? {
        val firstBlast = if (mBlasts.isNotEmpty()) mBlasts[0] else null
        val firstCombo = if (mGifts.isNotEmpty()) mGifts[0] else null
        if (firstBlast != null) {
            if (firstBlast.fromUid == self) {
                return firstBlast
            }
        }
        if (firstCombo != null) {
            if (firstCombo.fromUid == self) {
                return firstCombo
            }
        }
        if (firstBlast == null) {
            return firstCombo
        } else {
            return firstBlast
        }
    }

    /**
     * Only stops the player; the player object is kept for the next onMessage.
     */
    override fun onReset() {
        LogFacade.info("gift_tag_show", "stopSoundEffect")
        try {
            if (mPlayer != null) {
                mPlayer!!.stop()
            }
        } catch (e: Exception) {
            LogFacade.error("gift_tag_show", "stopSoundEffect error", e)
        }

    }

    /**
     * Shared by every instance; the display-based sizes are computed once when the companion is
     * initialized.
     */
    companion object {

        @JvmField
        val comboMarginUnit = DimenUtils.dpToPx(40.0f)
        @JvmField
        val comboViewBottomOffset = DimenUtils.dpToPx(105.0f)
        @JvmField
        val defaultComboBottomMargin = ResourceUtils.getDisplayMetrics2()!!.heightPixels - DimenUtils.dpToPx(550.0f)

        @JvmField
        var queueLimit = 500
        @JvmField
        var floatAnimManager: AnimationOverlayManager? = null

        @JvmStatic
        val self: Int
            get() {
                // Read on every access: the session's uid when the session is valid, otherwise the
                // fallback uid from UserInfoHelper.
                val uInfo = RoomHelper.getSessionState()
                return if (uInfo.isValid) uInfo.selfUid() else UserInfoHelper.SafeUserInfo.getUidOrZero()
            }

        @JvmField
        var flowControlMax = 2000

        /**
         * Maps how full the two queues are together to a level sent through setClientParams. With
         * a limit of 500, 400 or more sends 100, above 375 sends 99, above 300 sends 50, and
         * anything lower sends 0. Integer division sets these thresholds. Nothing is sent without
         * a service, and a RemoteException is ignored.
         */
        @JvmStatic
        fun updateFlowControl(
                gsl: GiftShowManager,
                cfg: FlowControlConfig,
                arg1: Int) {
            val gs1 = gsl.mGifts.size
            LogFacade.verbose("gift_tag_show", " GiveGiftNotificationV3 updateFlowControll , arg1: $arg1, dataSize: ${gs1 + gsl.mBlasts.size}")
            val flowControlLimit = cfg.getSizeLimit()

            val gsize = gsl.mGifts.size
            val bsize = gsl.mBlasts.size
            val dsize = gsize + bsize

            val res =
                    when {
                        dsize >= flowControlLimit * 4 / 5 -> 100 // 大于等于 4/5 止住接收
                        dsize > flowControlLimit * 3 / 4 -> 99 // 大于 3/4
                        dsize > flowControlLimit * 3 / 5 -> 50 // 大于 3/5
                        else -> 0 // 放开接收
                    }
            val ySrv = ServiceGlobals.yyService
            if (ySrv != null) {
                try {
                    ySrv.setClientParams(5001, 760969, 1, res, 0)
                } catch (ignored: RemoteException) {
                }

            }
        }

        init {
            DimenUtils.dpToPx(300.0f)
        }

        /**
         * Flies up to 25 copies of the image from a point 12 dp right of and 15 dp below the
         * view's window position. Any earlier animations are cleared first. The launched job is
         * kept in currentJob; a missing view, URL or manager only logs.
         */
        @JvmStatic
        fun playFloatAnimation(comboView: ComboView?, url: String?, count: Int) {
            val comboViewLocal = comboView
            var countLocal = count
            val urlLocal = url
            val aniManager = floatAnimManager
            if (comboViewLocal != null && !TextUtils.isEmpty(urlLocal) && aniManager != null) {
                // 1. 确定起点位置（使用传入的目标视图）
                val location = IntArray(2)
                comboViewLocal.getLocationInWindow(location)
                val startPoint = Point(
                        location[0] + DimenUtils.dpToPx(12.0f),
                        location[1] + DimenUtils.dpToPx(15.0f)
                )
                // 2. 清理旧动画
                aniManager.clearAnimations()
                // Counts above 25 are capped, so a combo of 100 still launches 25 entries.
                if (countLocal > 25) {
                    countLocal = 25
                }
                // 3. 准备动画序列
                for (i in 0 until countLocal) {
                    aniManager.animationList.add(AnimationOverlayManager.AnimationEntry(urlLocal))
                }
                aniManager.currentJob = CoroutineScopes.primaryScope.launch { aniManager.flyAnimations(startPoint) }
            } else {
                ErrorLogger2.log("playFloatAnimation error url=", urlLocal, "gift_tag_show")
            }
        }
    }

}
