package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PersonButtonsBinding
import sg.cymeza.voicechat.PersonRelationBinding
import sg.cymeza.voicechat.PersonalLaunchProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.Result4 as Result
import sg.cymeza.voicechat.onDebouncedClick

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
     * Bound on first use, not at construction, so personalInfo's user info layout must already
     * hold item_relation when the counts or clicks first touch it.
     */
    private val itemBinding by lazy {
        PersonRelationBinding.bind(
            personalInfo.userInfoLayout.root.findViewById(R.id.item_relation)
        )
    }

    private val btnBinding by lazy {
        PersonButtonsBinding.bind(
            personalInfo.userInfoLayout.root.findViewById(R.id.item_buttons)
        )
    }

    /**
     * When launchProvider.isLaunched, hidden lists and the can-follow flag are not loaded here;
     * onResume still refreshes can-follow in both cases.
     */
    override fun onYYCreate() {
        super.onYYCreate()
        if (!launchProvider.isLaunched) {
            infoViewModel.loadHiddenLists(userId)
            infoViewModel.updateCanFollow(userId)
        }
    }

    /**
     * selected means neither followed nor hi shown, and activated means hi shown. Example:
     * isShowHi=false, isFollowed=true gives selected=false, activated=false.
     */
    fun setRelationBtnStyle(isShowHi: Boolean, isFollowed: Boolean) {
        LogFacade.info("PersonalRelationComponent", "setRelationBtnStyle isShowHi: $isShowHi, isFollowed: $isFollowed")
        btnBinding.personBtnRelation.isSelected = !isFollowed && !isShowHi
        btnBinding.personBtnRelation.isActivated = isShowHi
    }

    override fun onCreate() {
        super.onCreate()

        // If NewResourceUtils throws, the title falls back to ResourceUtils for the same string.
        personalInfo.headerLayout.titleText.text = try {
            NewResourceUtils.getString(R.string.a87)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a87)
        }
        personalViewModel.profileLiveData.observe(this) { pair ->
            updateProfileUi(pair.first, pair.second)
        }

        // An error leaves the counts and button style as they were.
        infoViewModel.relationCountData.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    itemBinding.itemRelationFollow.setData(getString(R.string.a7r), result.data?.followCount)
                    itemBinding.itemRelationFans.setData(getString(R.string.a7q), result.data?.fansCount)
                    itemBinding.itemRelationFriend.setData(getString(R.string.a7s), result.data?.friendsCount)
                    setRelationBtnStyle(
                        isShowHi = result.data?.isHiShown == true,
                        isFollowed = result.data?.relation?.following == true
                    )
                }

                is Result.Error -> {}
            }
        }
        // This writes the same flags as setRelationBtnStyle, but a shown hi counts as followed and
        // activated is the exact inverse of selected. Whichever observer fires last decides the
        // style.
        infoViewModel.relationData.observe(this) { relation ->
            btnBinding.personBtnRelation.isEnabled = relation != null
            val isFollowed: Boolean = relation?.following == true || (infoViewModel.sayHiState.value as? Result.Success)?.data?.isHiShown == true
            btnBinding.personBtnRelation.isSelected = !isFollowed
            btnBinding.personBtnRelation.isActivated = isFollowed
        }
        infoViewModel.blockResult.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    buildShortLoginPayloadSensors(
                        SensorsEventConstant.PV.ACTIVE_DIR_BLACKLIST, userId
                    ).addPayload(SensorsEventConstant.ACTIVE.OP_TYPE, result.data, webView = false)
                        .track()

                    onBlockUserSuccess()
                }

                is Result.Error -> {
                    // Code -13 is reported as busy with no toast. Every other NetProtoException
                    // code is reported as a failure with its own code.
                    if (result.throwable is NetProtoException) {
                        if (result.throwable.resCode == -13) {
                            onBlockUserBusy()
                        } else {
                            onBlockUserFail(result.throwable.resCode)
                            if (result.throwable.resCode != -1023) {// 治理异常特殊处理 不显示toast
                                Failure(result.throwable as NetProtoException?) {
                                    MsgExtension.simpleMsg(getString(R.string.a8p))
                                }
                            }
                        }
                    } else {
                        // Any non-protocol error is reported as SYSTEM_ERROR.
                        onBlockUserFail(ErrorCode.SYSTEM_ERROR)
                        Failure(result.throwable as? NetProtoException) {
                            MsgExtension.simpleMsg(getString(R.string.a8p))
                        }
                    }

                    // This is tracked for every error, including -13 and -1023; a missing code is
                    // passed as null.
                    sensorsCommonActive(
                        bizId = SensorsEventConstant.PV.ACTIVE_DIR_BLACKLIST,
                        subBizId = "personal_info",
                        event = getString(R.string.a7i),
                        param = mutableMapOf<String, String>().apply {
                            SensorsUtils.addExtraPageInfo(this)
                            putSafely(
                                SensorsEventConstant.ACTIVE.EXTRA_INFO, (result.throwable as? NetProtoException)?.resCode
                            )
                        })
                }
            }
        }
        infoViewModel.sayHiState.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // A missing relation counts as not followed.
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
            btnBinding.personBtnChat.isActivated = isSend
        }

        // The description is cleared for non-A2M friends so an old label does not stay on the
        // button.
        infoViewModel.friendStateData.observe(this) { isFollow ->
            if (isFollow.isA2MFriend) {
                btnBinding.personBtnRelation.contentDescription = getString(R.string.a82)
            } else {
                btnBinding.personBtnRelation.contentDescription = ""
            }
        }

        itemBinding.itemRelationFollow.onDebouncedClick {
            changeLastSelectTab(SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FOLLOW, false)
            //关注列表整个item都可以点击进入关注页
            sensorDirFollow()
            jumpToSub(FollowActType.FOLLOW)
        }
        itemBinding.itemRelationFans.onDebouncedClick {
            changeLastSelectTab(SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FANS, false)
            //粉丝列表整个item都可以点击进入粉丝页
            sensorDirFans()
            jumpToSub(FollowActType.FANS)
        }

        itemBinding.itemRelationFriend.onDebouncedClick {
            changeLastSelectTab(SensorsEventConstant.ACTIVE.SENSORS_EVENT_BUTTON_ID_FRIEND, false)
            sensorDirFriend()
            EasyRouter.create(FollowActivityConstant.FRIEND_ACT_PATH).withInt(FollowActivityConstant.INTENT_KEY_FROM_FOLLOW_POS, ON_FRIEND)
                .route(context)
        }

        // A null relation takes the follow branch, though the relation observer disables the
        // button while it is null.
        btnBinding.personBtnRelation.onDebouncedClick {
            if (infoViewModel.relationData.value?.following == true) {
                unfollowObserver(userId)
            } else {
                followObserver(userId)
            }
        }

        // Only an activated button, set from canSendData, opens chat. Otherwise the toast depends
        // on whether user status is exactly true.
        btnBinding.personBtnChat.onDebouncedClick {
            if (btnBinding.personBtnChat.isActivated) chatObserver() else {
                if (feedLoadViewModel.liveDatUserStatus.value != true) FacadeToast.showTost(getString(R.string.a_p)) else
                    FacadeToast.showTost(getString(R.string.acr))
            }
        }

        btnBinding.personBtnSayHi.onDebouncedClick {
            onSayHiClick()
        }
    }


    /**
     * Relation and can-follow are reloaded on every resume, not only at creation.
     */
    override fun onResume() {
        super.onResume()
        infoViewModel.loadUserRelation(userId, launchProvider.isLaunched)
        infoViewModel.updateCanFollow(userId)
    }

    /**
     * Reconnect reloads the relation and, when not launched, the hidden lists, but it does not
     * refresh can-follow.
     */
    override fun fetchWhenLinkdConnected() {
        infoViewModel.loadUserRelation(userId, launchProvider.isLaunched)
        if (!launchProvider.isLaunched) {
            infoViewModel.loadHiddenLists(userId)
        }
    }
}
