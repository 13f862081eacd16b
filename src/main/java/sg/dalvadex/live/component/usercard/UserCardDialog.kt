/*
 * Shows a full-screen user profile card in a live room and keeps it updated while it is open.
 * onCreateDialog reads the UserCardStruct that setCardArguments stored, starts a background
 * profile fetch and a props fetch, and fills the middle, top and (for other users) report and
 * bottom containers with components. These components get user info from the card's view models
 * through LiveData observers. The skin view model hands two animation files to playSkinMp4ByVap,
 * which falls back from the one-shot big animation to a looping background one. Relation and flag
 * state goes through onSaveInstanceState and onCreateView, and onDestroyView detaches the forever
 * observers and the follow cache listener.
 */
package sg.dalvadex.live.component.usercard

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType

import java.io.File

import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.TagFilter
import sg.cymeza.voicechat.UserCardFollowModel
import sg.cymeza.voicechat.UserCardClickListener
import sg.cymeza.voicechat.UserCardAvatarComponent
import sg.cymeza.voicechat.UserCardBasicInfoComponent
import sg.cymeza.voicechat.UserCardCallback
import sg.cymeza.voicechat.UserCardViewModel
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.core.base.BaseDialogFragment
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.UserInfoActionObserver
import sg.cymeza.voicechat.PersonalUserInfoViewModel
import sg.cymeza.voicechat.UserCardSkinViewModel
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.UserCardClickListener2
import sg.cymeza.voicechat.PushMsgDbUtil
import sg.cymeza.voicechat.SwitchClickListener
import sg.cymeza.voicechat.ToastEventObserver
import sg.cymeza.voicechat.UserCardAnimTask
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserCardInfoCallback
import sg.cymeza.voicechat.FollowCache
import sg.cymeza.voicechat.ConsumerDispatcher3
import sg.cymeza.voicechat.EventReporter
import sg.cymeza.voicechat.RoomDetailViewModel
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.CallbackAdapter6
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.MicStateOwner
import sg.cymeza.voicechat.DispatchingCallback2
import sg.cymeza.voicechat.RequestOptions2
import sg.cymeza.voicechat.ActionCallback5
import sg.cymeza.voicechat.MuteObserver
import sg.cymeza.voicechat.ReportClickListener2
import sg.cymeza.voicechat.ValueChangeListener
import sg.cymeza.voicechat.EnterSource
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.UserCardAvatarCallback
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.DispatchRunnable22
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.DispatchingConsumer2
import sg.cymeza.voicechat.ResultCode2
import sg.cymeza.voicechat.UserRelationManager
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.UserCardClickListener3
import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.UserCardPresenter
import sg.cymeza.voicechat.RemoteFetchTask2
import sg.cymeza.voicechat.UserInfoHolder
import sg.cymeza.voicechat.UserCardHelper
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.GiftPropsCallback
import sg.cymeza.voicechat.CollectionUtils
import sg.cymeza.voicechat.CameraUtils2
import sg.cymeza.voicechat.ReportInfoObserver
import sg.cymeza.voicechat.SettingResultObserver
import sg.dalvadex.live.component.usercard.model.UserCardBasicInfoModelImp
import sg.dalvadex.live.component.usercard.model.UserCardBasicInfoPresenterImp
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.component.usercard.view.roundcircle.RoundCircleLayout
import sg.dalvadex.live.component.usercard.view.ImpeachReporter
import sg.dalvadex.live.gift.props.PropsUtils
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.setting.SettingController
import android.view.WindowManager

/**
 * Arguments must be set with setCardArguments before show. Without a UserCardStruct argument,
 * onCreateDialog logs an error and calls dismiss.
 */
class UserCardDialog : BaseDialogFragment<AlbumTabPresenter>() {

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    /**
     * Parsed from the arguments in onCreateDialog and null until then. Its uid drives every fetch
     * and the report and action sections.
     */
    var cardData: UserCardStruct? = null
    var contentView: View? = null
    /**
     * Wraps the looping background animation. It is made visible only when that animation starts
     * and hidden again if the animation fails.
     */
    var mp4BgLayout: RoundCircleLayout? = null
    /**
     * Plays the small skin file on a loop of Int.MAX_VALUE. It also receives the fallback when the
     * big animation fails.
     */
    var bgMp4View: AnimView? = null
    /**
     * Plays the big skin file without a loop being set. It is the first view tried once both skin
     * files are ready.
     */
    var bigMp4View: AnimView? = null
    var middleContainer: ViewGroup? = null
    var bottomContainer: ViewGroup? = null
    var topContainer: ViewGroup? = null
    /**
     * The report and manage containers, like the bottom one, are filled only for another user's
     * card that is not from a random match.
     */
    var reportContainer: ViewGroup? = null
    var manageContainer: ViewGroup? = null
    var viewModel: UserCardViewModel? = null
    var managerViewModel: PersonalUserInfoViewModel? = null
    var basicInfoComponent: UserCardBasicInfoComponent? = null
    var followComponent: UserCardAvatarComponent? = null
    var actionComponent: UserCardClickListener? = null
    /**
     * When non-null, its muted and admin flags go into the saved-state bundle and are read back
     * from it, overriding the action component's values under the same keys.
     */
    var savedUiState: UserCardPresenter? = null
    /**
     * Small skin file kept from skinReady, so the failure path of the big animation can replay it
     * on bgMp4View.
     */
    var skinMp4File: File? = null
    /**
     * One flag shared by both animation views. It is set and cleared by the player callback, and
     * while it is set the completion hook posts nothing.
     */
    var skinPlayFailed = false
    /**
     * Registered with observeForever, so it outlives the dialog's lifecycle until onDestroyView
     * removes it.
     */
    private var reportInfoObserver: ReportInfoObserver? = null

    /** Downloads the card's skin animations when they are not on disk yet; skinReady says when both are. */
    val skinViewModel: UserCardSkinViewModel by lazy { ViewModelProvider(this).get(UserCardSkinViewModel::class.java) }

    /**
     * Builds the whole card in one pass. Arguments and view models come first because every
     * component below reads viewModel.userCard. setContentView must run before any findViewById
     * lookup.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogFacade.debug("UserCardDialog", "onCreateDialog()")
        val context = activity
        val dialog = Dialog(context!!, R.style.g1)
        val args = arguments
        // The key must be present and hold a UserCardStruct. The unchecked cast two lines down
        // relies on this check.
        if (args != null && args["argument_card_data"] != null && args["argument_card_data"] is UserCardStruct) {
            // Stored globally with "0" as the default. It is read later to hide buttons and to
            // fill the "source" report parameter.
            EnterSource.enterFrom = args.getString("argument_enter_from", "0")
            cardData = args["argument_card_data"] as UserCardStruct

            // The view model gets the card, so later code reads uid and userInfoStruct from
            // viewModel.userCard rather than from cardData.
            viewModel = ViewModelProviders.of(this).get(UserCardViewModel::class.java).also {
                it.userCard = cardData
            }

            managerViewModel = ViewModelProvider(this).get(PersonalUserInfoViewModel::class.java)

            // Once both skin files are downloaded, the small one backs the card and the big one plays.
            skinViewModel.skinReady.observe(this) { files ->
                skinMp4File = files.first
                // The true flag marks this as the one-shot big animation. If it fails,
                // playSkinMp4ByVap retries with skinMp4File on bgMp4View.
                playSkinMp4ByVap(files.second, bigMp4View, true)
            }

            val uid = cardData!!.uid
            val pullLatest = cardData!!.isNeedForceUpdate
            LogFacade.debug("UserCardDialog", "pullUserInfoForDialog uid = $uid")

            val instance = UserInfoManager.getInstance()
            // isNeedForceUpdate alone chooses between the two request codes passed to the fetch
            // task.
            val options = if (pullLatest) ResultCode2.CODE_104 else ResultCode2.CODE_103

            val userInfoCb = UserCardInfoCallback(this, uid)

            // Falls back to ALLOW_ALL when FULL_PROFILE is null, so the fetch always has a filter.
            val dataFilter: TagFilter = UserFieldFilter.FULL_PROFILE ?: TagFilter.ALLOW_ALL

            val requestOptions = options ?: RequestOptions2.DEFAULT

            val dataSource = instance.database

            // The fetch runs on the IO executor. Its result reaches this dialog only through
            // UserCardInfoCallback, which holds the dialog and the uid.
            AppExecutors.instance().execute(
                TaskType.IO,
                RemoteFetchTask2(
                    dataSource,
                    uid,
                    dataFilter,
                    requestOptions,
                    userInfoCb
                )
            )

            val vm = viewModel
            if (vm != null) {
                val vmUid = cardData!!.uid
                LogFacade.info("UserCardViewModel", "fetchUsingVItems, uid = $vmUid")
                // Only one item type is requested. GiftPropsCallback writes the result into the
                // view model's cardState, which onActivityCreated observes.
                val types = HashSet<Int>()
                types.add(11)
                val state = vm.cardState
                PropsUtils.fetchUsingVItem(vmUid, types, GiftPropsCallback(state))
            }
        } else {
            LogFacade.error("UserCardDialog", "mush have UserCardStruct argument to show user card dialog")
            dismiss()
        }

        // Before this call the dialog has no views, so every view field assigned below is null
        // until now.
        dialog.setContentView(R.layout.jx)
        val contentLayout = dialog.findViewById<ConstraintLayout>(R.id.cl_user_card)
        val bodyLayout = dialog.findViewById<ConstraintLayout>(R.id.cl_content)
        val bgImage = dialog.findViewById<YYNormalImageView>(R.id.iv_bg)
        mp4BgLayout = dialog.findViewById(R.id.fl_mp4_bg)
        bgMp4View = dialog.findViewById(R.id.iv_mp4_bg)
        bigMp4View = dialog.findViewById(R.id.iv_mp4_big)
        middleContainer = dialog.findViewById(R.id.fl_middle_container)
        bottomContainer = dialog.findViewById(R.id.fl_bottom_container)
        topContainer = dialog.findViewById(R.id.fl_top_container)
        reportContainer = dialog.findViewById(R.id.fl_report_container)
        manageContainer = dialog.findViewById(R.id.fl_manage_container)
        contentView = dialog.findViewById(R.id.cl_content)

        bgImage!!.setImageResource(R.drawable.aab)

        val gradientConfig1 = GradientBackgroundConfig()
        gradientConfig1.shape = 0
        gradientConfig1.solidColor = NewResourceUtils.getColor(R.color.f0)
        // Gives the content panel a solid fill with 20dp rounded corners at both the top and the
        // bottom.
        gradientConfig1.topCornerRadius = ScreenUtils.dpToPx(20.0f)
        gradientConfig1.bottomCornerRadius = ScreenUtils.dpToPx(20.0f)
        contentView!!.background = gradientConfig1.createDrawable()

        val act = activity
        if (act != null) {
            basicInfoComponent = UserCardBasicInfoComponent()
            basicInfoComponent!!.handler = Handler(Looper.getMainLooper())
            // Screen width in pixels minus the pixel size of 40dp. For example, if 40dp comes to
            // 120px on a 1080px-wide screen, lastSize is 960.
            basicInfoComponent!!.lastSize = AppUtils4.getDisplayMetrics2().widthPixels - ScreenUtils.dpToPx(40.0f)
            basicInfoComponent!!.displayedTags = ScreenUtils.dpToPx(20.0f)
            basicInfoComponent!!.relationInfo = viewModel
            basicInfoComponent!!.listener = managerViewModel

            basicInfoComponent!!.cardData = UserInfoHolder()
            // The component shares the view model's user info object. Its level fields are cleared
            // before any binding, so the card never shows a level.
            val info = viewModel!!.userCard.userInfoStruct
            basicInfoComponent!!.cardData!!.userInfo = info
            if (info != null) {
                UserCardHelper.isOwner(info.id)
                info.userLevel = 0
                info.userLevelType = null
            }

            // The target uid goes into both tagCount and cardData.mode. mode drives the fan-count
            // pull below, and tagCount is what onDestroyView reports on close.
            val mode = viewModel!!.userCard.uid
            basicInfoComponent!!.tagCount = mode
            basicInfoComponent!!.cardData!!.mode = mode
            UserCardHelper.isOwner(mode)

            // The view is inflated without attaching it. It is added to middleContainer only after
            // its presenter, model and observers are wired.
            basicInfoComponent!!.rootView = LayoutInflater.from(act)
                .inflate(R.layout.l9, middleContainer, false)
            basicInfoComponent!!.tagLayout = basicInfoComponent!!.rootView.findViewById(R.id.flex_box_user_name)
            basicInfoComponent!!.genderIcon = basicInfoComponent!!.rootView.findViewById(R.id.iv_new_user)
            basicInfoComponent!!.ageView = basicInfoComponent!!.rootView.findViewById(R.id.tv_gender_age)
            basicInfoComponent!!.medalLayout = basicInfoComponent!!.rootView.findViewById(R.id.ll_medal)
            basicInfoComponent!!.idText = basicInfoComponent!!.rootView.findViewById(R.id.tv_id_des)
            basicInfoComponent!!.copyIdIcon = basicInfoComponent!!.rootView.findViewById(R.id.iv_copy_id)
            basicInfoComponent!!.fansText = basicInfoComponent!!.rootView.findViewById(R.id.fans_fans_count)
            basicInfoComponent!!.followText = basicInfoComponent!!.rootView.findViewById(R.id.fans_following_count)

            basicInfoComponent!!.copyIdIcon!!.setOnClickListener(basicInfoComponent)

            // The presenter and model point at each other (p.mode = m, m.model = p), so model
            // results flow back through the presenter to the component.
            val p = UserCardBasicInfoPresenterImp(basicInfoComponent)
            p.handler = Handler(Looper.getMainLooper())
            p.view = basicInfoComponent

            val m = UserCardBasicInfoModelImp(null, null)
            m.model = p
            p.mode = m

            val uid2 = basicInfoComponent!!.cardData!!.mode
            m.pullFansCount(uid2)
            (p.mode as ValueChangeListener).onPositionChanged(uid2)

            // Rebinds the component whenever the view model's user info changes. This observer is
            // tied to the dialog's lifecycle.
            viewModel!!.getUserInfo().observe(this, ActionCallback5(0, basicInfoComponent))

            // Tags are bound now only if the user info is already loaded. Otherwise the observer
            // above binds them when the info arrives.
            if (basicInfoComponent!!.cardData!!.userInfo != null) {
                basicInfoComponent!!.bindTags()
            }

            if (managerViewModel != null) {
                // Each manager LiveData is paired with a dispatcher that carries its own code, so
                // one component can handle all three streams.
                managerViewModel!!.errorState.observe(this, DispatchingConsumer2(basicInfoComponent, 4))
                managerViewModel!!.refreshState.observe(this, DispatchingCallback2(basicInfoComponent, 3))
                managerViewModel!!.kickedUids.observe(this, MuteObserver(basicInfoComponent, 3))
            }
            middleContainer!!.addView(basicInfoComponent!!.rootView)
        }

        val ctx = activity
        val top = topContainer
        val vm = viewModel

        val follow = UserCardAvatarComponent()
        followComponent = follow
        // Starts at "0". The real target uid is kept in userId.
        follow.targetUid = "0"

        val userInfoCallback = UserCardAvatarComponent.UserInfoCallback(follow)
        follow.userInfoCallback = userInfoCallback

        follow.activity = ctx
        follow.container = top
        follow.presenter = vm
        follow.userInfo = vm!!.userCard.userInfoStruct
        follow.handler = Handler(Looper.getMainLooper())
        // observeForever ignores the lifecycle. onDestroyView removes this callback through
        // presenter.getUserInfo().
        vm.getUserInfo().observeForever(userInfoCallback)
        follow.userId = vm.userCard.uid

        val micOwner = MicStateOwner()
        // The relation starts at -1 until the relation fetch below answers.
        micOwner.relation = -1
        micOwner.owner = follow
        micOwner.handler = Handler(Looper.getMainLooper())

        // The follow model and the mic state owner reference each other, so relation results reach
        // the follow component through micOwner.owner.
        val followModelInner = UserCardFollowModel()
        followModelInner.model = micOwner
        micOwner.model = followModelInner

        micOwner.uid = vm.userCard.uid
        follow.followController = micOwner
        follow.handler = Handler(Looper.getMainLooper())

        val followRoot = LayoutInflater.from(follow.activity)
            .inflate(R.layout.l8, follow.container, false)
        follow.rootView = followRoot
        val borderView = followRoot.findViewById<View>(R.id.view_border)
        follow.avatarView = followRoot.findViewById(R.id.avatar)
        follow.cardImage = followRoot.findViewById(R.id.iv_frame)
        val followButton: UIDesignCommonButton = followRoot.findViewById(R.id.ui_follow_unfollow)
        follow.followButton = followButton

        val gradientConfig2 = GradientBackgroundConfig()
        gradientConfig2.shape = 1
        gradientConfig2.solidColor = NewResourceUtils.getColor(R.color.uz)
        borderView.background = gradientConfig2.createDrawable()

        // The follow button is shown only on another user's card, with a 16dp icon and 8dp
        // padding. On the viewer's own card it is removed from layout.
        if (follow.userId != UserInfoHelper.instance.getUidOrZero()) {
            val drawable = NewResourceUtils.getDrawable(R.drawable.agb)
            drawable!!.setBounds(0, 0, ScreenUtils.dpToPx(16.0f), ScreenUtils.dpToPx(16.0f))
            followButton.textView?.setCompoundDrawables(drawable, null, null, null)
            followButton.textView?.compoundDrawablePadding = ScreenUtils.dpToPx(8.0f)
            followButton.textView?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            followButton.setOnClickListener(followComponent)
        } else {
            followButton.setVisibility(View.GONE)
        }

        val info2 = followComponent!!.userInfo
        if (info2 != null) {
            val headUrl = info2.getDisplayHeadUrl(false)
            // The avatar loads only a non-empty head URL. The frame image loads avatarDeck
            // unconditionally.
            if (!TextUtils.isEmpty(headUrl)) {
                followComponent!!.avatarView.loadUrl(headUrl)
            }
            followComponent!!.cardImage.loadUrl(info2.avatarDeck)
        }

        val fc = followComponent!!.followController
        // The relation is fetched only when the controller, its model and that model's model are
        // all non-null. The answer goes to RelationCallback with the same uid.
        if (fc != null) {
            val model = fc.model
            if (model != null) {
                val rn = model.model
                if (rn != null) {
                    val uidFC = fc.uid
                    LogFacade.debug("UserCardFollowModelImpl", "getRelationshipForDialog uid: $uidFC")
                    val uids = listOf(uidFC)
                    val relCallback = UserCardFollowModel.RelationCallback(rn, uidFC)
                    UserRelationManager.instance.fetchUserRelations(uids, relCallback)
                }
            }
        }

        followComponent!!.avatarView.setOnClickListener(UserCardClickListener3(followComponent, 0))
        // Added to FollowCache's shared listener list. It must be removed in onDestroyView, or the
        // cache keeps this component.
        FollowCache.instance().listeners.add(followComponent)

        topContainer!!.addView(followComponent!!.rootView)

        val card = cardData
        // The report button and the action bar appear only when a card exists, it is not from a
        // random match, and it is not the viewer's own card.
        if (card != null && !card.isFromRandomMatch && card.uid != UserInfoHelper.instance.getUidOrZero()) {
            val ctx2 = activity
            val repCont = reportContainer
            val v2 = viewModel

            val reporter = ImpeachReporter()
            reporter.fragment = ctx2
            reporter.userCard = v2!!.userCard
            reporter.targetUser = reporter.userCard.userInfoStruct

            reportInfoObserver = ReportInfoObserver(reporter, 0)
            // Another forever observer. It is kept in a field so onDestroyView can remove it.
            v2.getUserInfo().observeForever(reportInfoObserver!!)

            // Scoped to the activity, so the reporter shares this view model with the activity
            // rather than with the dialog.
            val roomDetailVM = ViewModelProviders.of(ctx2!!).get(RoomDetailViewModel::class.java)
            reporter.dialogHost = roomDetailVM

            val inflater = LayoutInflater.from(ctx2)
            // The layout's root must be an ImageView for this cast to succeed.
            reporter.avatarView = inflater.inflate(R.layout.lb, repCont, false) as ImageView

            val gradientConfig3 = GradientBackgroundConfig()
            gradientConfig3.shape = 0
            gradientConfig3.solidColor = NewResourceUtils.getColor(R.color.hc)
            gradientConfig3.setCornerRadius(ScreenUtils.dpToPx(8.0f))
            reporter.avatarView!!.background = gradientConfig3.createDrawable()

            reporter.avatarView!!.setOnClickListener(ReportClickListener2(reporter, 0))
            reportContainer!!.addView(reporter.avatarView)

            val act2 = activity
            if (act2 != null) {
                val clickListener = UserCardClickListener()
                clickListener.roomId = ""
                clickListener.dialog = this
                clickListener.fragment = act2
                clickListener.container = bottomContainer
                clickListener.userInfo = viewModel
                clickListener.userId = viewModel!!.userCard.uid

                viewModel!!.userCard.userInfoStruct

                // This observer is tied to the activity's lifecycle rather than the dialog's,
                // because act2 is passed as the owner.
                clickListener.userInfo!!.getUserInfo().observe(act2, UserInfoActionObserver(clickListener, 0))
                actionComponent = clickListener

                val inner2 = clickListener
                inner2.anchorView = LayoutInflater.from(inner2.fragment).inflate(R.layout.l_, inner2.container, false)
                inner2.atButton = inner2.anchorView.findViewById(R.id.iv_chat)

                val gradient5 = GradientBackgroundConfig()
                gradient5.shape = 0
                gradient5.solidColor = NewResourceUtils.getColor(R.color.hc)
                gradient5.setCornerRadius(ScreenUtils.dpToPx(8.0f))
                inner2.atButton!!.background = gradient5.createDrawable()

                inner2.atButton!!.setOnClickListener(inner2)

                val selfUid = UserInfoHelper.instance.getUidOrZero()
                val targetUid = inner2.userId
                // On the viewer's own card the button is always hidden. Otherwise isChatAvailable
                // decides its visibility.
                if (targetUid == selfUid) {
                    ActivityUtils.setViewVisibility(View.GONE, inner2.atButton)
                } else {
                    ActivityUtils.setViewVisibility(if (!ActivityUtils.isChatAvailable(this)) View.GONE else View.VISIBLE, inner2.atButton)
                }

                inner2.chatButton = inner2.anchorView.findViewById(R.id.iv_at)

                val gradient6 = GradientBackgroundConfig()
                gradient6.shape = 0
                gradient6.solidColor = NewResourceUtils.getColor(R.color.hc)
                gradient6.setCornerRadius(ScreenUtils.dpToPx(8.0f))
                inner2.chatButton!!.background = gradient6.createDrawable()

                inner2.chatButton!!.setOnClickListener(inner2)

                inner2.giftButton = inner2.anchorView.findViewById(R.id.iv_gift)

                val gradient7 = GradientBackgroundConfig()
                gradient7.shape = 0
                gradient7.solidColor = NewResourceUtils.getColor(R.color.hc)
                gradient7.setCornerRadius(ScreenUtils.dpToPx(8.0f))
                inner2.giftButton!!.background = gradient7.createDrawable()

                inner2.giftButton!!.setOnClickListener(inner2)

                // The gift button is hidden by any one of five rules, and none of them shows it
                // again. Example: a target on mic, showGiftBtn true, not a normal live, and
                // enterFrom "0" keeps it visible.
                val isOnMic = UserCardHelper.isOwner(targetUid)
                if (!isOnMic) {
                    val micList = RoomAccessor.micController().getMicUids()
                    var isInMicList = false
                    // This is a linear scan of the mic uids. It stops at the first match.
                    for (item in micList) {
                        if (targetUid == item) {
                            isInMicList = true
                            break
                        }
                    }
                    if (!isInMicList) {
                        YYLog.info("UserCardFollowV2Component", "initView: Current user is not on mic, hide gift button")
                        inner2.giftButton!!.setVisibility(View.GONE)
                    }
                }

                val showGift = inner2.userInfo!!.userCard.showGiftBtn()
                if (!showGift) {
                    inner2.giftButton!!.setVisibility(View.GONE)
                }

                if (RoomHelper.current().isNormalLive()) {
                    inner2.giftButton!!.setVisibility(View.GONE)
                }

                val from = EnterSource.enterFrom
                // For these three enter sources, both the chat and gift buttons are hidden
                // whatever the rules above decided.
                if ("15" == from || "16" == from || "17" == from) {
                    inner2.chatButton!!.setVisibility(View.GONE)
                    inner2.giftButton!!.setVisibility(View.GONE)
                }

                bottomContainer!!.addView(inner2.anchorView)
            }

            val vm2 = viewModel
            if (vm2 != null) {
                vm2.followed.observe(this, SettingResultObserver(this, 4))

                val targetUid2 = cardData!!.uid
                val rId = RoomHelper.current().roomId()
                // The user query runs only when roomId is nonzero. The result reaches the view
                // model through UserCardCallback.
                if (rId != 0L) {
                    val controller = RoomAccessor.settingController()
                    (controller as SettingController).queryUser(rId, targetUid2, 0, UserCardCallback(vm2))
                }
            }
        }

        // The outer layout and the content body get separate listeners. A tap on the body is
        // consumed by its own listener and never reaches the outer one.
        contentLayout.setOnClickListener(SwitchClickListener(this, 1))
        bodyLayout.setOnClickListener(UserCardClickListener2())

        val reportCard = cardData
        // Reported as 0 when no card was supplied.
        val profileUid = if (reportCard != null) reportCard.uid else 0
        // The cast throws a ClassCastException if the created object is not an EnterSource.
        val report: EventReporter = CameraUtils2.createCodecForType(28) as EnterSource
        report.putParam("action", "0")
        report.putParam("type", "2")
        report.putParam("source", EnterSource.enterFrom)
        report.putParam("profile_uid", profileUid.toString())
        // When ownerUid is 0, live_type is reported as "-1" and owner_uid as "0". Otherwise both
        // come from the current room.
        if (RoomHelper.current().ownerUid() == 0) {
            report.putParam("live_type", "-1")
            report.putParam("owner_uid", "0")
        } else {
            report.putParam("live_type", RoomTypeInfo.getRoomTypeCode())
            report.putParam("owner_uid", "${RoomHelper.current().ownerUid()}")
        }
        report.reportEvent("011901001")

        dialog.setCanceledOnTouchOutside(true)
        val win = dialog.window!!
        val params = win.attributes
        // The window fills the screen with no dimming, and a tap outside the content cancels it.
        params.dimAmount = 0.0f
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT

        win.setBackgroundDrawableResource(R.color.a4y)
        win.attributes = params
        win.setWindowAnimations(R.style.fq)

        // On long screens the window starts not focusable. onStart copies the activity's system UI
        // visibility and then clears this flag (value 8).
        if (DeviceCpuInfo.isLongScreen()) {
            win.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        return dialog
    }

    /**
     * The keys must match the ones onCreateDialog reads. The card is stored as a Parcelable.
     */
    fun setCardArguments(enterFrom: String, card: UserCardStruct) {
        val args = Bundle()
        args.putString("argument_enter_from", enterFrom)
        args.putParcelable("argument_card_data", card)
        arguments = args
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity

        // Runs after onCreateDialog, so both view models are set here. The !! calls throw if the
        // card argument was missing.
        viewModel!!.eventChannel.observe(this, ConsumerDispatcher3(this, 2))

        managerViewModel!!.toastEvent.observe(this, ToastEventObserver(this, 0))

        val kickOffObserver = CallbackAdapter6(this, 4)
        // The Int payload from the "audience_kick_off" bus channel is forwarded to
        // CallbackAdapter6.
        LiveEventBus.instance.getOrCreateTyped(Int::class.javaObjectType, "audience_kick_off")
            .observe(this) { kickOffObserver.onResult(it) }

        viewModel!!.cardState.observe(this, UserCardAvatarCallback(this, 4))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // DialogFragment gets its layout inflater, which runs onCreateDialog, before this method.
        // Only components that already exist are restored.
        if (savedInstanceState != null) {
            val action = actionComponent
            if (action != null) {
                action.relation = savedInstanceState.getByte("save_relation")
                action.isSelf = savedInstanceState.getBoolean("save_manager")
                action.isAnchor = savedInstanceState.getBoolean("save_mute")
            }
            val avatar = followComponent
            if (avatar != null) {
                avatar.relation = savedInstanceState.getByte("save_relation")
                // Redraws the follow button from the restored relation, passing -1 as the second
                // argument.
                avatar.updateFollowView(avatar.relation, -1)
            }
            val ui = savedUiState
            if (ui != null) {
                ui.isMuted = savedInstanceState.getBoolean("save_manager")
                ui.isAdmin = savedInstanceState.getBoolean("save_mute")
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * isImage true means the big one-shot animation, and false means the looping background one.
     * It returns early, playing nothing, when the view is null or the file is missing.
     */
    fun playSkinMp4ByVap(mp4File: File?, view: AnimView?, isImage: Boolean) {
        LogFacade.info("UserCardDialog", "playSkinMp4ByVap")
        if (view == null) return

        if (mp4File == null || !mp4File.exists()) {
            LogFacade.info("UserCardDialog", "playSkinMp4ByVap mp4File null or not exists!")
            return
        }

        if (!isImage) {
            // The background animation loops indefinitely; setLoop hands the count to the player's
            // decoder and audio player as well.
            mp4BgLayout!!.setVisibility(View.VISIBLE)
            view.setLoop(Int.MAX_VALUE)
        }

        // The view is shown before playback starts and stays visible until the failure hook hides
        // it.
        view.setVisibility(View.VISIBLE)
        view.w(ScaleType.FIT_CENTER)
        val animPlayer = view.z
        animPlayer.isHidden = false
        // The callback has three hooks. u clears skinPlayFailed, w receives an error code and
        // message and handles fallback, and z posts UserCardAnimTask.
        view.w = object : AnimView.z() {
            override fun u() {
                skinPlayFailed = false
            }

            override fun w(errorCode: Int, errorMsg: String) {
                skinPlayFailed = true
                // Example: if the big animation fails, the background animation is tried with
                // skinMp4File. If that file is null or missing, nothing plays.
                if (isImage) {
                    playSkinMp4ByVap(skinMp4File, bgMp4View, false)
                } else {
                    mp4BgLayout!!.setVisibility(View.GONE)
                }
                // The view that failed is hidden in both branches.
                view.setVisibility(View.GONE)
            }

            override fun z() {
                // Because the flag is shared, a recorded failure stops this task until u clears
                // the flag again.
                if (skinPlayFailed) return
                ThreadUtils2.postOnUi(UserCardAnimTask(this@UserCardDialog, isImage, view))
            }
        }
        view.v(mp4File)
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // Posts DispatchRunnable22 with the window after a 200ms delay. It returns early when
        // there is no dialog or window yet.
        ThreadUtils2.postOnUiDelayed(DispatchRunnable22(2, this, window), 200L)
    }

    fun show(manager: FragmentManager) {
        // Uses a fixed tag, so callers need only the FragmentManager.
        super.show(manager, "user_card_dialog_tag")
    }

    /**
     * Later puts overwrite earlier ones. When followComponent exists, save_relation holds its
     * relation, and savedUiState's flags replace the action component's.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogFacade.debug("UserCardDialog", "onSaveInstanceState()")
        val action = actionComponent
        if (action != null) {
            outState.putByte("save_relation", action.relation)
            outState.putBoolean("save_manager", action.isSelf)
            outState.putBoolean("save_mute", action.isAnchor)
        }
        val avatar = followComponent
        if (avatar != null) {
            outState.putByte("save_relation", avatar.relation)
        }
        val ui = savedUiState
        if (ui != null) {
            outState.putBoolean("save_manager", ui.isMuted)
            outState.putBoolean("save_mute", ui.isAdmin)
        }
    }

    override fun onStart() {
        // Any Exception thrown in either branch is caught and ignored, so onStart never throws.
        try {
            if (DeviceCpuInfo.isLongScreen() && dialog != null) {
                super.onStart()
                // The dialog copies the activity's system UI visibility before focus is allowed
                // again, so both windows match.
                dialog!!.window!!.decorView.systemUiVisibility =
                    activity!!.window.decorView.systemUiVisibility
                dialog!!.window!!.clearFlags(8)
            } else {
                super.onStart()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reports the close, then detaches everything registered outside the dialog's lifecycle: two
     * forever observers and the FollowCache listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val bi = basicInfoComponent
        if (bi != null) {
            bi.hidden = true
            val cData = bi.cardData
            if (cData != null) {
                val ui = cData.userInfo
                if (ui != null) {
                    // Reports tagCount, which holds the target uid, with the user's tag ids, or
                    // with null when the card data or user info is missing.
                    LiveReportHelper.reportUserCardClose2(bi.tagCount, ui.userTagIds)
                } else {
                    LiveReportHelper.reportUserCardClose2(bi.tagCount, null)
                }
            } else {
                LiveReportHelper.reportUserCardClose2(bi.tagCount, null)
            }
        }

        val fc = followComponent
        if (fc != null) {
            // The callback was registered with observeForever on the presenter's user info, so it
            // has to be removed by hand here.
            fc.userInfoCallback?.let { fc.presenter?.getUserInfo()?.removeObserver(it) }
            FollowCache.instance().listeners.remove(fc)
            fc.followController = null
        }

        reportInfoObserver?.let { viewModel?.getUserInfo()?.removeObserver(it) }
        // Nulled after removal, so a later onDestroyView does not remove it again.
        reportInfoObserver = null

        val ui = savedUiState
        if (ui != null) {
            ui.target = null
        }
    }
}
