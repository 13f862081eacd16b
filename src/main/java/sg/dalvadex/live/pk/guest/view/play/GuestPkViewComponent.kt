/*
 * Drives the guest PK overlay in a live room: the PK layout is inflated from a ViewStub on first
 * use and kept in binding, which every other method reads and treats as absent when null. onCreate
 * starts touch and charm observers and, on each room session change, hands the current
 * GuestPkSessionModel's play-service flows to collectors built with this component, while bottom
 * messages go straight to showBottomMsg. A countdown is held in remainingTime and advanced by a
 * coroutine in timerJob. That job is cancelled by a new startTimer, a center-animation tick,
 * hiding the center layout or resetAllRootViews. resetAllRootViews runs on destroy and on some
 * session changes; it hides the overlay and clears the timer and icon state.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.view.View
import sg.cymeza.voicechat.lazyUserInfoFetcher
import sg.dalvadex.live.room.controllers.SessionModelManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import sg.cymeza.voicechat.collectSession2
import sg.cymeza.voicechat.PkTopFansState
import androidx.lifecycle.ViewModelProvider
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.yy.iheima.image.avatar.YYAvatar
import java.util.Locale
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.widget.MarqueeAppCompatTextView
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DrawableFactory
import sg.cymeza.voicechat.ExceptionHandledJob
import sg.cymeza.voicechat.FoldableDeviceUtil
import sg.cymeza.voicechat.GuestPkContributorsUpdate
import sg.cymeza.voicechat.GuestPkEventCollector
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.GuestPkHelperImpl
import sg.cymeza.voicechat.GuestPkSeatConfig
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.GuestPkSizeProvider
import sg.cymeza.voicechat.GuestPkTimerEventHandler
import sg.cymeza.voicechat.GuestPkTouchListener
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.LazyValue
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MaxTextWidthProvider
import sg.cymeza.voicechat.MicConnectSeatInfo
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PkAnimConfig
import sg.cymeza.voicechat.PkDurationSupplier
import sg.cymeza.voicechat.PkExternalViewModel
import sg.cymeza.voicechat.PkInviteUtils
import sg.cymeza.voicechat.PkPlaySwitchCollector
import sg.cymeza.voicechat.PkRoomStatusAccess
import sg.cymeza.voicechat.PkStartAgainCoroutine
import sg.cymeza.voicechat.PkStatusCollector
import sg.cymeza.voicechat.PkViewBinding
import sg.cymeza.voicechat.PlayInfoCollector
import sg.cymeza.voicechat.PrimaryHighlightRunnable
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SecondaryHighlightRunnable
import sg.cymeza.voicechat.TopFansState
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.ViewModelHelper
import sg.cymeza.voicechat.VoiceHolder
import sg.cymeza.voicechat.YYLog
import kotlinx.coroutines.delay
import sg.cymeza.voicechat.lazy
import sg.cymeza.voicechat.lazyNone
import sg.dalvadex.base.ext.SessionModelViewComponent
import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.pk.common.view.pk.CommonCenterPlayView
import sg.dalvadex.live.pk.guest.GuestPkComponent
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.stat.AudienceLiveStat

/**
 * 嘉宾 PK 根视图组件。
 * 负责根视图的布局、倒计时、底部消息与贡献榜头像的展示。
 */
class GuestPkViewComponent(owner: GuestPkComponent) : SessionModelViewComponent(owner) {
    /**
     * E is read as the center animation's width and height in showCenterAnim, F as its top margin
     * once the countdown tick fires, and G as the maximum width of both bottom marquee texts; each
     * value is computed on first read and then reused.
     */
    companion object {
        /** 中心动画 View 的尺寸 */
        val E: Lazy<Int> = lazyNone { GuestPkSizeProvider().invoke() as Int }
        /** 倒计时动画开始后中心动画的顶部边距 */
        val F: Lazy<Int> = lazyNone { PkDurationSupplier().invoke() as Int }
        /** 底部消息文本的最大宽度 */
        val G: LazyValue<Int> = LazyUtils.lazy(MaxTextWidthProvider())
    }

    /** 嘉宾 PK 互动专用 ViewModel */
    val guestPkViewModel: GuestPkViewModel by ViewModelHelper.lazyViewModel(this, GuestPkViewModel::class, { getActivity()!!.viewModelStore }, null)

    /**
     * Resolved lazily from the activity's ViewModelStore on first access, so reading it with no
     * activity attached throws at the !! call; it supplies touch events and the prepare-button
     * switch used below.
     */
    val roomViewModel: PkExternalViewModel by ViewModelHelper.lazyViewModel(this, PkExternalViewModel::class, { getActivity()!!.viewModelStore }, null)

    val commonViewModel: VoiceHolder by ViewModelHelper.lazyViewModel(this, VoiceHolder::class, { getActivity()!!.viewModelStore }, null)
    /**
     * Stays null until inflateLayout finds every required view; the other methods reach views only
     * through null checks, so view updates made before inflation are skipped.
     */
    var binding: PkViewBinding? = null
    val positionPair: Pair<FloatArray, FloatArray> = Pair(FloatArray(2), FloatArray(2))

    @Volatile
    var remainingTime: Long = 0

    /** PK 倒计时定时器协程引用 */
    var timerJob: ExceptionHandledJob? = null

    /**
     * Acts only in an enabled multi-live session: it inflates the layout if needed, constrains the
     * animation's top to rightSpace's bottom and its bottom to leftSpace's top at size E with no
     * top margin, and loads the configured URL. It then waits 2300 ms and resets the view if it is
     * no longer playing, so the caller stays suspended for that whole delay.
     */
    suspend fun showCenterAnim() {
        if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState()) || !GuestPkHelperImpl.isEnabled()) return
        inflateLayout()
        val q = binding ?: return
        val anim = q.commonCenterAnim

        // 设置中心动画的布局参数
        val lp0 = anim.layoutParams
        if (lp0 is ConstraintLayout.LayoutParams) {
            lp0.topToBottom = q.rightSpace.id
            lp0.bottomToTop = q.leftSpace.id
            lp0.topMargin = 0
            lp0.width = E.value
            lp0.height = E.value
            anim.layoutParams = lp0
        }
        // A null or empty URL skips loading and showing and only logs an error; the delay and the
        // reset check below still run.
        val url = PkAnimConfig.centerAnimUrl.getValue() as String?
        if (url != null && url.length > 0) {
            anim.loadUrl(url, null, null)
            ViewUtils2.showView(anim)
        } else {
            YYLog.error("CommonPK_CommonCenterPlayView", "showByUrl() invalid url:$url")
        }
        delay(2300L)
        // After the wait, an animation that is not playing is reset; one that is still playing is
        // left alone.
        if (!anim.playing) {
            anim.reset()
        }
    }

    /**
     * The stub is looked up only while binding is null, and once binding is set no second
     * inflation is attempted. The root is shown at the end either way, so repeat calls just make
     * the overlay visible again. If binding is null and the stub cannot be found, nothing is
     * inflated and binding stays null.
     */
    fun inflateLayout() {
        if (binding == null) {
            val stub = getActivity()?.findViewById<ViewStub>(R.id.guestPkViewStub)
            if (stub != null) {
                YYLog.info("GuestPk_RootViewComponent", "inflateLayoutAndShow().inflate called")
                stub.layoutResource = R.layout.guest_pk_view
                val inflated = stub.inflate()
                // 记录当前查找的 View id，缺失时用于异常信息
                var missingId = 0
                // Each lookup first records its id in missingId; the first view not found ends the
                // block with null, and that last recorded id is the one the exception below names.
                // The Guideline and progress_space lookups only check that those views exist and
                // keep no reference.
                val newBinding = run bind@{
                    missingId = R.id.title_image
                    val titleImage = ViewBindingUtils.findChildViewById(missingId, inflated) as YYNormalImageView? ?: return@bind null
                    missingId = R.id.bottom_msg_highlight_btn
                    val highlightBtn = ViewBindingUtils.findChildViewById(missingId, inflated) as GuestPkBottomMsgHighlightBtn? ?: return@bind null
                    missingId = R.id.bottom_msg_punishment
                    val punishmentText = ViewBindingUtils.findChildViewById(missingId, inflated) as MarqueeAppCompatTextView? ?: return@bind null
                    missingId = R.id.bottom_msg_pure_string
                    val pureStringText = ViewBindingUtils.findChildViewById(missingId, inflated) as MarqueeAppCompatTextView? ?: return@bind null
                    missingId = R.id.top_left_container
                    val topLeftContainer = ViewBindingUtils.findChildViewById(missingId, inflated) as ConstraintLayout? ?: return@bind null
                    missingId = R.id.top_right_container
                    val topRightContainer = ViewBindingUtils.findChildViewById(missingId, inflated) as ConstraintLayout? ?: return@bind null
                    missingId = R.id.common_center_anim
                    val centerAnim = ViewBindingUtils.findChildViewById(missingId, inflated) as CommonCenterPlayView? ?: return@bind null
                    missingId = R.id.center_layout
                    val centerLayout = ViewBindingUtils.findChildViewById(missingId, inflated) as FrameLayout? ?: return@bind null
                    missingId = R.id.left_space
                    val leftSpace = ViewBindingUtils.findChildViewById(missingId, inflated) as Space? ?: return@bind null
                    missingId = R.id.right_space
                    val rightSpace = ViewBindingUtils.findChildViewById(missingId, inflated) as Space? ?: return@bind null
                    missingId = R.id.center_guideline
                    ViewBindingUtils.findChildViewById(missingId, inflated) as Guideline? ?: return@bind null
                    missingId = R.id.owner_avatar1
                    val ownerAvatar1 = ViewBindingUtils.findChildViewById(missingId, inflated) as YYAvatar? ?: return@bind null
                    missingId = R.id.owner_avatar_frame1
                    val ownerAvatarFrame1 = ViewBindingUtils.findChildViewById(missingId, inflated) as YYNormalImageView? ?: return@bind null
                    missingId = R.id.owner_avatar2
                    val ownerAvatar2 = ViewBindingUtils.findChildViewById(missingId, inflated) as YYAvatar? ?: return@bind null
                    missingId = R.id.owner_avatar_bg2
                    val ownerAvatarBg2 = ViewBindingUtils.findChildViewById<View>(missingId, inflated) ?: return@bind null
                    missingId = R.id.owner_avatar3
                    val ownerAvatar3 = ViewBindingUtils.findChildViewById(missingId, inflated) as YYAvatar? ?: return@bind null
                    missingId = R.id.owner_avatar_bg3
                    val ownerAvatarBg3 = ViewBindingUtils.findChildViewById<View>(missingId, inflated) ?: return@bind null
                    missingId = R.id.iv_owner_result_icon
                    val ownerResultIcon = ViewBindingUtils.findChildViewById(missingId, inflated) as YYNormalImageView? ?: return@bind null
                    missingId = R.id.iv_peer_result_icon
                    val peerResultIcon = ViewBindingUtils.findChildViewById(missingId, inflated) as YYNormalImageView? ?: return@bind null
                    missingId = R.id.peer_avatar1
                    val peerAvatar1 = ViewBindingUtils.findChildViewById(missingId, inflated) as YYAvatar? ?: return@bind null
                    missingId = R.id.peer_avatar_frame1
                    val peerAvatarFrame1 = ViewBindingUtils.findChildViewById(missingId, inflated) as YYNormalImageView? ?: return@bind null
                    missingId = R.id.peer_avatar2
                    val peerAvatar2 = ViewBindingUtils.findChildViewById(missingId, inflated) as YYAvatar? ?: return@bind null
                    missingId = R.id.peer_avatar_bg2
                    val peerAvatarBg2 = ViewBindingUtils.findChildViewById<View>(missingId, inflated) ?: return@bind null
                    missingId = R.id.peer_avatar3
                    val peerAvatar3 = ViewBindingUtils.findChildViewById(missingId, inflated) as YYAvatar? ?: return@bind null
                    missingId = R.id.peer_avatar_bg3
                    val peerAvatarBg3 = ViewBindingUtils.findChildViewById<View>(missingId, inflated) ?: return@bind null
                    missingId = R.id.progress_space
                    ViewBindingUtils.findChildViewById(missingId, inflated) as Space? ?: return@bind null
                    missingId = R.id.progress_view
                    val progressView = ViewBindingUtils.findChildViewById(missingId, inflated) as GuestPkProgressView? ?: return@bind null
                    missingId = R.id.title_group
                    val group = ViewBindingUtils.findChildViewById(missingId, inflated) as Group? ?: return@bind null
                    missingId = R.id.time_text
                    val timeText = ViewBindingUtils.findChildViewById(missingId, inflated) as AppCompatTextView? ?: return@bind null
                    missingId = R.id.score_text
                    val scoreText = ViewBindingUtils.findChildViewById(missingId, inflated) as AppCompatTextView? ?: return@bind null
                    missingId = R.id.title_text
                    val titleText = ViewBindingUtils.findChildViewById(missingId, inflated) as TextView? ?: return@bind null
                    missingId = R.id.count_text
                    val countText = ViewBindingUtils.findChildViewById(missingId, inflated) as AppCompatTextView? ?: return@bind null
                    missingId = R.id.left_cover
                    val leftCover = ViewBindingUtils.findChildViewById<View>(missingId, inflated) ?: return@bind null
                    missingId = R.id.status_text
                    val statusText = ViewBindingUtils.findChildViewById(missingId, inflated) as TextView? ?: return@bind null
                    missingId = R.id.start_pk_again_btn_group
                    val startPkAgainBtnGroup = ViewBindingUtils.findChildViewById(missingId, inflated) as Group? ?: return@bind null
                    // The inflated root is cast to ConstraintLayout, so the layout's top-level
                    // view has to be one.
                    val created = PkViewBinding(
                        inflated as ConstraintLayout,
                        titleImage,
                        highlightBtn,
                        punishmentText,
                        pureStringText,
                        topLeftContainer,
                        topRightContainer,
                        centerAnim,
                        centerLayout,
                        leftSpace,
                        rightSpace,
                        ownerAvatar1,
                        ownerAvatarFrame1,
                        ownerAvatar2,
                        ownerAvatarBg2,
                        ownerAvatar3,
                        ownerAvatarBg3,
                        ownerResultIcon,
                        peerResultIcon,
                        peerAvatar1,
                        peerAvatarFrame1,
                        peerAvatar2,
                        peerAvatarBg2,
                        peerAvatar3,
                        peerAvatarBg3,
                        progressView,
                        group,
                        timeText,
                        scoreText,
                        titleText,
                        countText,
                        leftCover,
                        statusText,
                        startPkAgainBtnGroup
                    )
                    // Rounded background for the center layout: two of the corner radii are 0 and
                    // two are 10 dp, in the argument order createRoundedDrawableCorners takes.
                    val radius = 10f
                    val defaultDrawable = DrawableFactory.createRoundedDrawableCorners(
                        ResourceHelper.getColor(R.color.r7), 0.0f, 0.0f, ScreenUtils.dpToPx(radius), ScreenUtils.dpToPx(radius)
                    )
                    centerLayout.background = defaultDrawable
                    // Both marquee texts share the same width range, from 80 dp up to G.
                    val minWidth = ScreenUtils.dpToPx(80)
                    punishmentText.minWidth = minWidth
                    punishmentText.maxWidth = G.getValue()
                    pureStringText.minWidth = minWidth
                    pureStringText.maxWidth = G.getValue()
                    // The title image resource depends only on whether the default locale's
                    // language is "in"; every other language gets the second resource.
                    titleImage.setImageResource(if ("in" == Locale.getDefault().language) 2013528088 else 2013528087)
                    // Referencing title_image and title_text from the Group lets a visibility
                    // change on the Group show or hide both together.
                    group.referencedIds = intArrayOf(R.id.title_image, R.id.title_text)
                    created
                }
                // A missing view is a hard error: the message names the resource of the id
                // recorded last, for example title_image if the very first lookup failed.
                if (newBinding == null) {
                    throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(missingId))
                }
                binding = newBinding
                // On foldable devices the inflated root is fixed at 413 dp wide.
                if (FoldableDeviceUtil.isFoldableDevice()) {
                    LogFacade.info("LiveRoomFoldableDeviceUtil", "adjustViewInFoldableDevice() $inflated")
                    ViewUtils2.setViewWidth(ScreenUtils.dpToPx(413.0f), inflated)
                }
            }
        }
        ViewUtils2.show(binding?.root)
    }

    /**
     * The message subtype picks at most one of the three bottom-message views to show, and the
     * others are hidden. A null binding makes every branch return without touching any view.
     */
    suspend fun showBottomMsg(msg: GuestPkPlayService.BottomMsg) {
        // PkBuffer and FirstKill both use the highlight button; isPrimary chooses the title and
        // button strings and which highlight runnable is posted afterwards.
        val isPrimary = msg is GuestPkPlayService.BottomMsg.PkBuffer
        if (isPrimary || msg is GuestPkPlayService.BottomMsg.FirstKill) {
            val q = binding ?: return
            val btn = q.bottomMsgHighlightBtn
            ViewUtils2.showView(btn)
            val btnBinding = btn.binding
            if (isPrimary) {
                // Each string is read through NewResourceUtils first and falls back to
                // ResourceUtils if that call throws.
                val title = try {
                    NewResourceUtils.getString(R.string.nq)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.nq)
                }
                btnBinding.titleView.text = title
                val btnText = try {
                    NewResourceUtils.getString(R.string.pd)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.pd)
                }
                btn.showHighlightedMessage((msg as GuestPkPlayService.BottomMsg.PkBuffer).multiple, btnText)
                // Posting to the title view runs the runnable on a later turn of the main message
                // queue, after the title and multiple set above.
                btnBinding.titleView.post(PrimaryHighlightRunnable(btn))
            } else if (msg !is GuestPkPlayService.BottomMsg.FirstKill) {
                ViewUtils2.hideView(btn)
            } else {
                val title = try {
                    NewResourceUtils.getString(R.string.adc)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.adc)
                }
                btnBinding.titleView.text = title
                val btnText = try {
                    NewResourceUtils.getString(R.string.oz)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.oz)
                }
                btn.showHighlightedMessage(msg.multiple, btnText)
                btnBinding.titleView.post(SecondaryHighlightRunnable(btn))
            }
            ViewUtils2.hideView(q.bottomMsgPureString)
            ViewUtils2.hideView(q.bottomMsgPunishment)
            return
        }
        // A pure string scrolls its content as a marquee, and the highlight and punishment views
        // are hidden.
        if (msg is GuestPkPlayService.BottomMsg.PureString) {
            val q = binding ?: return
            val pureString = q.bottomMsgPureString
            ViewUtils2.showView(pureString)
            pureString.startMarquee(msg.content)
            ViewUtils2.hideView(q.bottomMsgHighlightBtn)
            ViewUtils2.hideView(q.bottomMsgPunishment)
            return
        }
        val q: PkViewBinding
        // Punishment content that is null or empty hides the punishment view. Non-empty content is
        // shown only in an enabled multi-live session; otherwise the punishment view is left as it
        // was.
        if (msg is GuestPkPlayService.BottomMsg.Punishment) {
            q = binding ?: return
            val text = msg.content
            if (text != null && text.length != 0) {
                if (GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState()) && GuestPkHelperImpl.isEnabled()) {
                    // binding is already non-null at this point, so inflateLayout only shows the
                    // root again before the marquee starts.
                    inflateLayout()
                    binding?.let {
                        val punishment = it.bottomMsgPunishment
                        punishment.startMarquee(text)
                        ViewUtils2.showView(punishment)
                    }
                }
            } else {
                binding?.bottomMsgPunishment?.let { ViewUtils2.hideView(it) }
            }
        } else {
            // Any other subtype hides all three bottom-message views.
            q = binding ?: return
            ViewUtils2.hideView(q.bottomMsgPunishment)
        }
        // Shared tail for the punishment path and the fallback path: the pure-string and highlight
        // views are always hidden here.
        ViewUtils2.hideView(q.bottomMsgPureString)
        ViewUtils2.hideView(q.bottomMsgHighlightBtn)
    }

    /**
     * Fills up to three fan slots per side by position. Slot 0 is always visible: it shows a fan's
     * head URL with a frame resource, or, when there is no fan, a placeholder chosen by isOwner
     * and a cleared frame image. Slots 1 and 2 are shown only when a fan exists at that index. For
     * example, two fans fill slots 0 and 1 and hide slot 2. A null fans list leaves slot 0 as a
     * placeholder and hides the other two, and view pairs past index 2 are ignored.
     */
    fun updateTopFans(isOwner: Boolean, views: List<Pair<YYAvatar, View>>?, fans: List<TopFansState.PkFansViewInfo>?) {
        views?.forEachIndexed { index, pair ->
            when (index) {
                0 -> {
                    fans?.getOrNull(index)?.let { fan ->
                        pair.first.loadUrl(fan.head)
                        (pair.second as? YYNormalImageView)?.loadResource(R.drawable.a8q)
                    } ?: run {
                        pair.first.setImageResource(if (isOwner) R.drawable.xb else R.drawable.xa)
                        (pair.second as? YYNormalImageView)?.setImageDrawable(null)
                    }
                    ViewUtils2.showView(pair.first)
                    ViewUtils2.showView(pair.second)
                }
                1, 2 -> {
                    fans?.getOrNull(index)?.let { fan ->
                        pair.first.loadUrl(fan.head)
                        ViewUtils2.showView(pair.first)
                        ViewUtils2.showView(pair.second)
                    } ?: run {
                        ViewUtils2.hideView(pair.first)
                        ViewUtils2.hideView(pair.second)
                    }
                }
            }
        }
    }

    /**
     * Sizes the two spacers that the center animation is constrained to: rightSpace takes the seat
     * layout's top and leftSpace its bottom, both truncated to Int. A seat layout from
     * GuestPkSeatConfig is used only when an activity exists and the current PK status is not
     * NONE; otherwise a default MicConnectSeatInfo is used.
     */
    fun adjustBaseLinePosition() {
        // 获取多帧模式下的嘉宾布局信息
        val frameInfo = if (getActivity() != null) {
            val tag = GuestPkSeatConfig.tag
            val info = if (PkRoomStatusAccess.getCurrentPkStatus().getCurrentPkStatus().status != GuestPkRoomStatus.NONE) {
                GuestPkSeatConfig.createSeatLayout()
            } else {
                MicConnectSeatInfo()
            }
            LogFacade.info(tag, "getGuestPkMultiFrameInfo: $info")
            info
        } else {
            null
        }
        val g2 = frameInfo ?: MicConnectSeatInfo()

        YYLog.info("GuestPk_RootViewComponent", "adjustBaseLinePosition: top=${g2.top.toInt()}, bottom=${g2.bottom.toInt()}")
        binding?.rightSpace?.let { ViewUtils2.setSpacerHeight(g2.top.toInt(), it) }
        binding?.leftSpace?.let { ViewUtils2.setSpacerHeight(g2.bottom.toInt(), it) }
    }

    /**
     * Starts a new countdown of time milliseconds. When lazyUserInfoFetcher is true and the layout
     * is bound, the center animation's countdown is also started with a progress callback. The
     * text countdown runs in a fresh timerJob in every case, after any previous job is cancelled.
     */
    fun startTimer(time: Long) {
        remainingTime = time
        if (lazyUserInfoFetcher.value) {
            LogFacade.info("GuestPk_RootViewComponent", "dealTimer15sEnd, the devices memory support new Timer anim")
            // The share of the 15 s countdown already run, so the animation starts at that frame.
            val callback: () -> Double = { ((15_000L - remainingTime).coerceIn(0L, 15_000L)) / 15_000.0 }
            // The callback reads remainingTime each time it is called, so it follows the timer:
            // 15000 gives 0.0, 6000 gives 0.6, and any value above 15000 is clamped to 0.0.
            binding?.commonCenterAnim?.let { centerAnim ->
                val model = SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?
                val scope = (model?.serviceAlias?.get(GuestPkPlayService::class.java) as GuestPkPlayService?)?.pkScope
                // 倒计时动画开始时放大中心动画并隐藏中心布局
                centerAnim.startCountDown(true, scope, callback, object : CommonCenterPlayView.TickListener {
                    // On a tick the animation becomes 190 dp square with top margin F and both
                    // vertical constraints on rightSpace. The text countdown is then stopped and
                    // the center layout hidden, and the animation is shown in their place.
                    override fun onTick() {
                        val centerSide = ScreenUtils.dpToPx(190)
                        val rightId = binding?.rightSpace?.id ?: 0
                        binding?.commonCenterAnim?.let { anim ->
                            val lp = anim.layoutParams
                            if (lp is ConstraintLayout.LayoutParams) {
                                lp.topToBottom = rightId
                                lp.bottomToTop = rightId
                                lp.topMargin = F.value
                                lp.width = centerSide
                                lp.height = centerSide
                                anim.layoutParams = lp
                            }
                        }
                        // Cancels whichever job timerJob holds at the moment the tick arrives.
                        timerJob?.cancel(null)
                        setCenterLayoutVisible(false)
                        binding?.commonCenterAnim?.let { ViewUtils2.showView(it) }
                    }
                })
            }
        } else {
            LogFacade.info("GuestPk_RootViewComponent", "dealTimer15sEnd, the devices memory not support new Timer anim, just play old anim!")
        }

        // Cancelling first means only one countdown coroutine writes remainingTime and the count
        // text; the new job lives in this component's lifecycle scope.
        timerJob?.cancel(null)
        timerJob = AppUtils.getLifecycleScope(this).launch {
            // 定时器核心逻辑：每 500ms 减 500ms
            var remaining = time
            while (true) {
                remainingTime = remaining
                val seconds = (remaining / 1000L).toInt()
                // Binds only in the first half of each second, then passes the whole seconds.
                // With time = 10000 the text gets 10 at 10000 and 9 at 9000, and finally 1 at
                // 1000. Nothing is bound at 500. A time that is not a multiple of 500 still works:
                // 10300 binds 10, then 9 at 9300.
                if ((remaining / 500L).toInt() % 2 == 0 && remaining > 0L) {
                    binding?.countText?.let { PkInviteUtils.bindCountdown(it, seconds) }
                }
                // The loop ends once remaining is 0 or below, after that value has been written to
                // remainingTime; a time of 0 or less ends on the first pass with nothing bound.
                if (remaining <= 0L) break
                remaining -= 500L
                delay(500L)
            }
        }
    }

    /**
     * When show is true, a drawable is placed at the start of the count text; passing 0 in all
     * four slots clears every compound drawable.
     */
    fun setTimerIcon(show: Boolean) {
        binding?.countText?.setCompoundDrawablesRelativeWithIntrinsicBounds(if (show) 2013528103 else 0, 0, 0, 0)
    }

    /**
     * 隐藏并清空双方的 PK 结果图标，仅在多房间模式下生效
     */
    fun clearResultIcons() {
        // Runs as a coroutine in the lifecycle scope and does nothing outside an enabled
        // multi-live session. Inside one, it inflates the layout if needed, which also shows the
        // root, and then hides both result icons.
        CoroutineBuilders.launchWithDefaults(AppUtils.getLifecycleScope(this)) {
            if (GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState()) && GuestPkHelperImpl.isEnabled()) {
                inflateLayout()
                binding?.let { q ->
                    val ownerIcon = q.ivOwnerResultIcon
                    ViewUtils2.hideView(ownerIcon)
                    val peerIcon = q.ivPeerResultIcon
                    ViewUtils2.hideView(peerIcon)
                    ownerIcon.setImageUrl("")
                    peerIcon.setImageUrl("")
                }
            }
        }
    }

    /**
     * Hiding the center layout also stops the text countdown, while showing it does not restart
     * the timer.
     */
    fun setCenterLayoutVisible(show: Boolean) {
        if (show) {
            binding?.centerLayout?.let { ViewUtils2.showView(it) }
        } else {
            timerJob?.cancel(null)
            binding?.centerLayout?.let { ViewUtils2.hideView(it) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Every touch on the room screen goes to the touch listener, which turns taps into clicks
        // on the PK views.
        val touchListener = GuestPkTouchListener(this)
        // Touch events from the room view model reach the listener for as long as the lifecycle
        // scope keeps collecting.
        AppUtils.getLifecycleScope(this).launch { roomViewModel.touchEvent.collect { touchListener(it) } }
        CharmObserverJob(this).observe(AppUtils.getLifecycleScope(this))

        // 监听房间会话变化事件，重置 UI 或绑定 SessionModel 事件流
        val block: suspend () -> Unit = { onRoomSessionChanged() }
        // collectSession2 runs onRoomSessionChanged for room session changes, and that method
        // binds the session's flows.
        AppUtils.getLifecycleScope(this).launch { collectSession2(this@GuestPkViewComponent, block) }
    }

    /**
     * Resets the root views when the audience entrance mode is 2 or 3. Then, if a
     * GuestPkSessionModel exists, it launches one collector per flow; without the model it returns
     * right after the reset check.
     */
    private fun onRoomSessionChanged() {
        LogFacade.info("GuestPk_RootViewComponent", "onRoomSessionChanged")
        if (AudienceLiveStat.getInstance().statData.entranceMode.toInt() == 2 || AudienceLiveStat.getInstance().statData.entranceMode.toInt() == 3) {
            resetAllRootViews()
        }
        val pkSession = SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel? ?: return
        // Every collector below is launched in this scope, which is built from modelUiScope's
        // context rather than from the component's lifecycle scope.
        val uiScope = CoroutineScope(modelUiScope.getCoroutineContext())
        val service = pkSession.serviceAlias[GuestPkPlayService::class.java] as GuestPkPlayService?

        // 绑定 SessionModel 与 GuestPkPlayService 的各个事件流; each stream is collected in the UI
        // scope only if the play service provides it.
        if (service != null) {
            val eventCollector = GuestPkEventCollector(this)
            uiScope.launch { service.playEvents.collect { eventCollector.collect(it) } }
        }
        // The publish flow may be null, and the switch collector is attached only when it exists.
        val playSwitchFlow = pkSession.observeAsPublish { true }
        if (playSwitchFlow != null) {
            val switchCollector = PkPlaySwitchCollector(this)
            uiScope.launch { playSwitchFlow.collect { switchCollector.collect(it) } }
        }
        if (service != null) {
            val playInfoCollector = PlayInfoCollector(this)
            uiScope.launch { service.playState.collect { playInfoCollector.collect(it) } }
            val statusCollector = PkStatusCollector(this)
            uiScope.launch { service.pkState.collect { statusCollector.collect(it) } }
            val startAgain = PkStartAgainCoroutine(this)
            uiScope.launch { service.autoExitCountdown.collect { startAgain.handle(it) } }
            // Bottom messages are passed straight to showBottomMsg in this component.
            uiScope.launch { service.bottomMsgEvents.collect { showBottomMsg(it) } }
            val timerHandler = GuestPkTimerEventHandler(this)
            uiScope.launch { service.timerState.collect { timerHandler.handle(it) } }
            val contributors = GuestPkContributorsUpdate(this)
            uiScope.launch {
                // A Top3 state is mapped to yellow and blue avatar lists for the contributor
                // handler; any other state becomes Empty.
                service.top3FansState.collect { fans ->
                    val state = when (fans) {
                        is PkTopFansState.Top3 -> TopFansState.Top3User(
                            fans.yellowFans.map { TopFansState.PkFansViewInfo(it.avatar) },
                            fans.blueFans.map { TopFansState.PkFansViewInfo(it.avatar) }
                        )
                        else -> TopFansState.Empty
                    }
                    contributors.handle(state)
                }
            }
        }
    }

    /**
     * The views are reset after the base class has finished its own destroy work.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetAllRootViews()
    }

    /**
     * Hides the score text. If the progress view returns non-null from updateStartPkButton(false),
     * it also tells the room view model to make the prepare button unclickable, passing an empty
     * id array and two zeros.
     */
    fun hideCountdown() {
        binding?.scoreText?.let { ViewUtils2.hideView(it) }
        binding?.progressView?.let {
            if (it.updateStartPkButton(false) != null) {
                roomViewModel.setPrepareBtnClickable(false, IntArray(0), 0, 0)
            }
        }
    }

    /**
     * Waits 500 ms and then, in an enabled multi-live session, sizes the spacers again from the
     * current seat layout.
     */
    suspend fun onMultiRoomModeChanged() {
        delay(500L)
        if (GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState()) && GuestPkHelperImpl.isEnabled()) {
            LogFacade.debug("GuestPk_RootViewComponent", "onMultiRoomModeChanged")
            adjustBaseLinePosition()
        }
    }

    /**
     * Steps in order: launch the result-icon clearing, hide the time text, reset the progress
     * view, hide the punishment text, clear the count text and hide the root, run hideCountdown,
     * and remove the timer icon. Last, it cancels and drops timerJob so that a later startTimer
     * begins with no old job.
     */
    fun resetAllRootViews() {
        LogFacade.info("GuestPk_RootViewComponent", "resetAllRootViews() called")
        clearResultIcons()
        binding?.timeText?.let { ViewUtils2.hideView(it) }
        binding?.progressView?.resetAllView()
        binding?.let {
            ViewUtils2.hideView(it.bottomMsgPunishment)
            it.countText.text = ""
            ViewUtils2.hide(it.root)
        }
        hideCountdown()
        setTimerIcon(false)
        timerJob?.cancel(null)
        timerJob = null
    }
}
