/*
 * Drives the relation area of a personal page: the follow, fans and friend counts, the follow
 * button, the chat button, the say-hi button and the block entry in the top bar. onCreate attaches
 * observers on InfoViewModel's live data, which fill the counts and restyle the buttons. It also
 * sets click handlers that open a relation list, follow or unfollow, open the chat or emit a
 * say-hi state. Follow, unfollow and a successful block all end by reloading the user relation.
 * onYYCreate, onResume and fetchWhenLinkdConnected start the loads; when support.isLaunched is
 * set, hidden lists are never loaded here.
 */
package sg.dalvadex.live.personal.primary.components

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope

import sg.cymeza.voicechat.ActionDispatcher7
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.ChatEvent
import sg.cymeza.voicechat.ChatLinkUtils
import sg.cymeza.voicechat.ConfirmDialogFactory
import sg.cymeza.voicechat.EnterTimelineParams
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.ErrorCodeNames
import sg.cymeza.voicechat.FeedLoadViewModel
import sg.cymeza.voicechat.InfoViewModel
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.SayHiCacheHelper
import sg.cymeza.voicechat.lazyViewModel
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PersonButtonsBinding
import sg.cymeza.voicechat.PersonRelationBinding
import sg.cymeza.voicechat.PersonalLaunchProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RelationFollowHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.Result4 as Result
import sg.cymeza.voicechat.onDebouncedClick
import sg.dalvadex.live.personal.primary.view.PersonRelationItemView
import sg.dalvadex.live.personal.second.relation.BaseRelationActivity
import sg.dalvadex.live.personal.second.relation.PersonRelationPageParam
import sg.evreria.proto.lite.ProtoException

/**
 * @Description 关系区域
 */
class PersonalRelationComponent(
    lifecycleOwner: LifecycleProvider,
    launchProvider: PersonalLaunchProvider
) : AbsPersonalComponent(
    lifecycleOwner, launchProvider
) {

    /**
     * Lazy, so the lookup runs once, on first access, and item_relation must already be in
     * personalInfo.rootView by then.
     */
    val itemBinding by lazy {
        PersonRelationBinding.bind(
            personalInfo.rootView.findViewById(R.id.item_relation)
        )
    }

    /**
     * Also lazy; holds the follow root, chat and say-hi buttons that every styling path in this
     * component writes to.
     */
    val btnBinding by lazy {
        PersonButtonsBinding.bind(
            personalInfo.rootView.findViewById(R.id.item_buttons)
        )
    }

    /**
     * When support.isLaunched, hidden lists and the can-follow flag are not loaded here;
     * onResume still refreshes can-follow in both cases.
     */
    override fun onYYCreate() {
        super.onYYCreate()
        if (!support.isLaunched) {
            infoViewModel.loadHiddenLists(userId)
            infoViewModel.updateCanFollow(userId)
        }
    }

    /**
     * Encodes three states in two flags. No follow and no hi gives selected. A shown hi gives
     * activated, whatever isFollowed is. Followed without hi gives neither flag. For example,
     * isShowHi=false and isFollowed=true give selected=false and activated=false.
     */
    fun setRelationBtnStyle(isShowHi: Boolean, isFollowed: Boolean) {
        LogFacade.info("PersonalRelationComponent", "setRelationBtnStyle isShowHi: $isShowHi, isFollowed: $isFollowed")
        btnBinding.relationButtonRoot.isSelected = !isFollowed && !isShowHi
        btnBinding.relationButtonRoot.isActivated = isShowHi
    }

    /**
     * Give code outside this component the button binding and the view model.
     */
    fun binding(): PersonButtonsBinding = btnBinding

    fun viewModel(): InfoViewModel = infoViewModel

    /** Re-styles the relation button once the say-hi entry is shown or hidden; a non-basic relation is a follow. */
    fun updateSayHi(isShowHi: Boolean, isBasicRelation: Boolean) {
        setRelationBtnStyle(isShowHi = isShowHi, isFollowed = !isBasicRelation)
    }

    override fun onCreate() {
        super.onCreate()

        // The title falls back to ResourceUtils when NewResourceUtils throws.
        // PersonalUserInfoComponent's nickname observer writes the same title view, so whichever
        // runs later wins.
        personalInfo.headerLayout.titleText.text = try {
            NewResourceUtils.getString(R.string.a87)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a87)
        }
        // A null selfFlag counts as not self, so the button row stays visible until the flag is
        // true.
        personalViewModel.selfFlag.observe(this) { isSelf ->
            updateProfileUi(isSelf == true, support.isLaunched)
        }

        // The counts and the button style come from one result. Null data shows 0 for each count
        // and styles the button as not followed with no hi. An error leaves the area unchanged.
        infoViewModel.relationCountData.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    itemBinding.followItem.setData(getString(R.string.a7r), result.data?.followCount)
                    itemBinding.fansItem.setData(getString(R.string.a7q), result.data?.fansCount)
                    itemBinding.friendItem.setData(getString(R.string.a7s), result.data?.friendsCount)
                    setRelationBtnStyle(
                        isShowHi = result.data?.isHiShown == true,
                        isFollowed = result.data?.relation?.following == true
                    )
                }

                is Result.Error -> {}
            }
        }
        // This observer drives the same button as the count and sayHiState observers, and the last
        // one delivered sets the flags. Here a shown hi counts as followed, so either case gives
        // selected=false and activated=true. A null relation disables the button.
        infoViewModel.relationData.observe(this) { relation ->
            btnBinding.relationButtonRoot.isEnabled = relation != null
            val isFollowed: Boolean = relation?.following == true || (infoViewModel.sayHiState.value as? Result.Success)?.data?.isHiShown == true
            btnBinding.relationButtonRoot.isSelected = !isFollowed
            btnBinding.relationButtonRoot.isActivated = isFollowed
        }
        infoViewModel.blockResult.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // A successful block is reported with the result data as the op type before
                    // the relation reloads.
                    buildShortLoginPayloadSensors(
                        SensorsEventConstant.PV.ACTIVE_DIR_BLACKLIST, userId
                    ).addPayload(SensorsEventConstant.ACTIVE.OP_TYPE, result.data, webView = false)
                        .track()

                    onBlockUserSuccess()
                }

                is Result.Error -> {
                    // Code -13 is reported as busy with no toast. Every other ProtoException
                    // code is reported as a failure with its own code.
                    val error = result.throwable
                    if (error is ProtoException) {
                        if (error.code == -13) {
                            onBlockUserBusy()
                        } else {
                            onBlockUserFail(error.code)
                            if (error.code != -1023) {// 治理异常特殊处理 不显示toast
                                ToastUtils.showToast(Toast.LENGTH_SHORT, getString(R.string.a8p))
                            }
                        }
                    } else {
                        // Failures that are not ProtoException are logged as SYSTEM_ERROR (-1) and
                        // always toast.
                        onBlockUserFail(ErrorCode.SYSTEM_ERROR)
                        ToastUtils.showToast(Toast.LENGTH_SHORT, getString(R.string.a8p))
                    }

                    // Every failure is reported, busy included. For a failure that is not a
                    // ProtoException, the extra info passed is null.
                    sensorsCommonActive(
                        bizId = SensorsEventConstant.PV.ACTIVE_DIR_BLACKLIST,
                        subBizId = "personal_info",
                        event = getString(R.string.a7i),
                        param = mutableMapOf<String, String>().apply {
                            SensorsUtils.addExtraPageInfo(this)
                            putSafely(
                                SensorsEventConstant.ACTIVE.EXTRA_INFO, (result.throwable as? ProtoException)?.code
                            )
                        })
                }
            }
        }
        // Restyles with the relation held at that moment, and a missing relation counts as not
        // followed. onSayHiClick feeds this observer with isShown=false.
        infoViewModel.sayHiState.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    setRelationBtnStyle(
                        isShowHi = result.data.isShown,
                        isFollowed = infoViewModel.relationData.value?.following ?: false
                    )
                }

                is Result.Error -> {

                }
            }
        }
        // 这两个观察者不访问界面
        infoViewModel.chatSettingData.observe(this) { }

        infoViewModel.shareReasonData.observe(this) { }
        // 是否能发消息
        infoViewModel.canSendData.observe(this) { isSend ->
            btnBinding.relationButton.isActivated = isSend
        }
        // The chat button's event opens the chat with the shown user.
        infoViewModel.eventData.observe(this) { event ->
            val activity = getActivity()
            if (event is ChatEvent.ClickChatEvent && activity != null) {
                // The timeline is keyed by the chat id built from userId and carries the launch's
                // userInfoStruct.
                ImChatModule.jumpToTarget(activity, EnterTimelineParams(0, ChatLinkUtils.getChatId(userId), support.launch.userInfoStruct))
            }
        }

        // Only an isA2MFriend state sets the button's content description; any other state clears
        // it to empty.
        infoViewModel.friendStateData.observe(this) { isFollow ->
            if (isFollow.isA2MFriend) {
                btnBinding.relationButtonRoot.contentDescription = getString(R.string.a82)
            } else {
                btnBinding.relationButtonRoot.contentDescription = ""
            }
        }

        itemBinding.followItem.onDebouncedClick {
            // report is false here because the next call already reports this button id; friend
            // and fans do the same.
            changeLastSelectTab(SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FOLLOW, false)
            //关注列表整个item都可以点击进入关注页
            sensorDirFollow()
            jumpToSub(FollowActType.FOLLOW)
        }
        itemBinding.fansItem.onDebouncedClick {
            changeLastSelectTab(SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FANS, false)
            //粉丝列表整个item都可以点击进入粉丝页
            sensorDirFans()
            jumpToSub(FollowActType.FANS)
        }

        itemBinding.friendItem.onDebouncedClick {
            changeLastSelectTab(SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FRIEND, false)
            sensorDirFriend()
            jumpToSub(FollowActType.FRIEND)
        }

        // Reads relationData at click time. following==true unfollows; false or null follows.
        btnBinding.relationButtonRoot.onDebouncedClick {
            if (infoViewModel.relationData.value?.following == true) {
                unfollowObserver(userId)
            } else {
                followObserver(userId)
            }
        }

        btnBinding.relationButton.onDebouncedClick {
            // The activated flag mirrors canSendData. When it is off, the toast depends on
            // liveDatUserStatus: true shows acr, and anything else shows a_p.
            if (btnBinding.relationButton.isActivated) chatObserver() else {
                if (feedLoadViewModel.liveDatUserStatus.value != true) ToastUtils.showToast(Toast.LENGTH_SHORT, getString(R.string.a_p)) else
                    ToastUtils.showToast(Toast.LENGTH_SHORT, getString(R.string.acr))
            }
        }

        btnBinding.buttonSayHi.onDebouncedClick {
            onSayHiClick()
        }
    }


    /** The relation list a relation entry opens; option is BaseRelationActivity's page type. */
    enum class FollowActType(val option: Byte) { FOLLOW(1), FANS(2), FRIEND(3) }

    /**
     * The code onBlockUserFail gets when the block failure is not a ProtoException.
     */
    object ErrorCode {
        const val SYSTEM_ERROR = -1
    }

    /**
     * Scoped to the fragment's view-model store, or the activity's when there is no fragment.
     * Because of the cast and !!, first access fails unless one of them is attached and is an
     * OwnerProvider.
     */
    private val feedLoadViewModelLazy = lazyViewModel(
        FeedLoadViewModel::class,
        { ((fragment ?: getActivity()!!) as OwnerProvider).viewModelStore },
        null,
    )
    /**
     * First read in the chat button's click handler, when sending is not allowed.
     */
    val feedLoadViewModel: FeedLoadViewModel
        get() = feedLoadViewModelLazy.value

    /** The relation tab (follow / fans / friend) the user opened last, reported with the page's clicks. */
    var lastSelectTab: String? = null
        private set

    /**
     * Always stores the id; the click is reported only when report is true, and every caller here
     * passes false.
     */
    fun changeLastSelectTab(buttonId: String, report: Boolean) {
        lastSelectTab = buttonId
        if (report) {
            sensorsCommonClick(SensorsEventConstant.PV.PV_PERSONAL_PAGE_CLICK_OTHER, buttonId)
        }
    }

    /**
     * Each of these three reports a personal-page click with its own button id.
     */
    fun sensorDirFollow() = sensorsCommonClick(SensorsEventConstant.PV.PV_PERSONAL_PAGE_CLICK_OTHER, SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FOLLOW)

    fun sensorDirFans() = sensorsCommonClick(SensorsEventConstant.PV.PV_PERSONAL_PAGE_CLICK_OTHER, SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FANS)

    fun sensorDirFriend() = sensorsCommonClick(SensorsEventConstant.PV.PV_PERSONAL_PAGE_CLICK_OTHER, SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FRIEND)

    /** Opens the shown user's follow, fans or friend list. */
    fun jumpToSub(type: FollowActType) {
        // Without an attached activity the click does nothing. The page param carries the type's
        // option byte, the shown user and the launch's enterFrom, so FANS sends option 2.
        val activity = getActivity() ?: return
        val intent = Intent(activity, BaseRelationActivity::class.java)
        intent.putExtra("key_person_relation_option", PersonRelationPageParam(type.option, userId, support.launch.enterFrom))
        activity.startActivity(intent)
    }

    /** The own page has no follow, chat or say-hi buttons; on another user's page the top bar's button offers the block. */
    fun updateProfileUi(isSelf: Boolean, isLaunched: Boolean) {
        LogFacade.info("PersonalRelationComponent", "updateProfileUi isSelf: $isSelf, isLaunched: $isLaunched")
        // The whole button row is hidden on the own page.
        btnBinding.rootView.visibility = if (isSelf) View.GONE else View.VISIBLE
        // The block listener is attached only on another user's page. The selfFlag observer calls
        // this method on every change.
        if (!isSelf) personalInfo.binding.ivPersonInfo.onDebouncedClick {
            // The prompt is chosen at click time from BlackListManager, so a user who is already
            // blocked gets the unblock text.
            val message = getString(if (BlackListManager.isBlack(userId)) R.string.personal_unblock_confirm else R.string.personal_block_confirm)
            // No dialog is shown without an activity; the confirm action goes to ActionDispatcher7
            // with this component.
            getActivity()?.let { ConfirmDialogFactory.createConfirmDialog(it, "personalBlock", message, null, ActionDispatcher7(this, 6)) }
        }
    }

    /**
     * Reloads the relation with true, the same call made after a successful follow.
     */
    fun onBlockUserSuccess() {
        LogFacade.info("PersonalRelationComponent", "block user $userId success")
        infoViewModel.loadUserRelation(userId, true)
    }

    /**
     * A busy result is only logged, with no toast and no reload.
     */
    fun onBlockUserBusy() {
        LogFacade.warn("PersonalRelationComponent", "block user $userId busy")
    }

    /**
     * Only logs the code's name; the caller decides on the toast.
     */
    fun onBlockUserFail(code: Int) {
        LogFacade.warn("PersonalRelationComponent", "block user $userId failed: ${ErrorCodeNames.getErrorName(code)}")
    }

    /** Follows uid, then reloads the relation and the counts; a refused follow toasts. */
    fun followObserver(uid: Int) {
        RelationFollowHelper.follow(lifecycleScope, uid) { ok -> onFollowDone(uid, ok) }
    }

    /** Unfollows uid, then reloads the relation and the counts. */
    fun unfollowObserver(uid: Int) {
        RelationFollowHelper.unfollow(lifecycleScope, uid) { ok -> onFollowDone(uid, ok) }
    }

    /**
     * Shared by follow and unfollow. Success reloads uid's relation with true. Failure only shows
     * the same a8p toast as a failed block and leaves the button's flags as they are.
     */
    private fun onFollowDone(uid: Int, ok: Boolean) {
        if (ok) {
            infoViewModel.loadUserRelation(uid, true)
        } else {
            ToastUtils.showToast(Toast.LENGTH_SHORT, getString(R.string.a8p))
        }
    }

    /** Asks the page to open the chat with the shown user. */
    fun chatObserver() {
        // Goes through eventData, so the eventData observer in onCreate opens the chat, and only
        // when an activity is attached.
        BaseViewModel.emitValue(infoViewModel.eventData, ChatEvent.ClickChatEvent.INSTANCE)
    }

    /** Says hi once: the hi entry is hidden, the uid remembered, and the chat opened to greet. */
    fun onSayHiClick() {
        // Order matters. The uid is cached first. Then sayHiState is set to not shown, which
        // restyles the button through its observer. Then the chat event is emitted.
        SayHiCacheHelper.addClickUid(userId)
        BaseViewModel.emitValue(infoViewModel.sayHiState, Result.Success(InfoViewModel.SayHi(false)))
        chatObserver()
    }

    /** Shows one relation entry: its type label and its count (0 when unknown). */
    private fun PersonRelationItemView.setData(type: String, count: Int?) {
        binding.itemPersonType.text = type
        binding.itemPersonCount.text = (count ?: 0).toString()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the relation and can-follow, whatever isLaunched is; the launched
        // flag is only passed through to the load.
        infoViewModel.loadUserRelation(userId, support.isLaunched)
        infoViewModel.updateCanFollow(userId)
    }

    override fun fetchWhenLinkdConnected() {
        // After reconnecting, the relation is reloaded, and hidden lists too outside launched
        // mode; can-follow is not refreshed here.
        infoViewModel.loadUserRelation(userId, support.isLaunched)
        if (!support.isLaunched) {
            infoViewModel.loadHiddenLists(userId)
        }
    }
}
