/*
 * Runs the relation block of a personal page: follow and fan counts, the follow, say-hi and chat
 * buttons, and money figures. Its two view bindings are created lazily through LazyProvider and
 * reached through casting getters. onCreate registers observers on the info, store and personal
 * view models and click actions on the bindings. onResume and fetchWhenLinkdConnected issue the
 * loads whose results those observers receive, and onYYCreate issues extra loads only when
 * support.isActive() is false.
 */
package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.CanFollowHandler
import sg.cymeza.voicechat.CanFollowObserver
import sg.cymeza.voicechat.ChatButtonClickAction
import sg.cymeza.voicechat.FansItemClickAction
import sg.cymeza.voicechat.FollowCountHandler
import sg.cymeza.voicechat.FollowCountObserver
import sg.cymeza.voicechat.FollowItemClickAction
import sg.cymeza.voicechat.HiddenDataHandler
import sg.cymeza.voicechat.HiddenDataObserver
import sg.cymeza.voicechat.HiddenTypeHandler
import sg.cymeza.voicechat.HiddenTypeObserver
import sg.cymeza.voicechat.LazyProvider
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MoneyDataHandler
import sg.cymeza.voicechat.MoneyDataObserver
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PersonalLaunchHost
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RelationButtonClickAction
import sg.cymeza.voicechat.RelationButtonsBinding
import sg.cymeza.voicechat.RelationButtonsBindingProvider
import sg.cymeza.voicechat.RelationEnableHandler
import sg.cymeza.voicechat.RelationEnableObserver
import sg.cymeza.voicechat.RelationInfoHandler
import sg.cymeza.voicechat.RelationInfoObserver
import sg.cymeza.voicechat.RelationItemsBinding
import sg.cymeza.voicechat.RelationItemsBindingProvider
import sg.cymeza.voicechat.RelationProfileHandler
import sg.cymeza.voicechat.RelationProfileObserver
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SayHiButtonClickAction
import sg.cymeza.voicechat.SayHiResultHandler
import sg.cymeza.voicechat.SayHiResultObserver
import sg.cymeza.voicechat.StoreDataHandler
import sg.cymeza.voicechat.StoreDataObserver
import sg.cymeza.voicechat.setThrottledClickListener

/**
 * 个人主页：关系资料（关注数 / 粉丝数 / Say Hi / 发消息）
 */
class PersonalNewRelationComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchHost) :
    AbsPersonalNewComponent(lifecycleOwner, support) {

    //////////////////////////////////
    // ViewBinding 延迟加载
    //////////////////////////////////

    val itemsLazy = LazyProvider.create(RelationItemsBindingProvider(this, 4))
    /**
     * Every read goes through itemsLazy.value and a cast, so the binding is built on first access.
     * The cast throws if the provider yields a different type.
     */
    val relationItemsBinding: RelationItemsBinding
        get() = itemsLazy.value as RelationItemsBinding

    val buttonsLazy = LazyProvider.create(RelationButtonsBindingProvider(this, 2))
    /**
     * Buttons follow the same lazy, cast-on-read pattern as the items binding.
     */
    val relationButtonsBinding: RelationButtonsBinding
        get() = buttonsLazy.value as RelationButtonsBinding

    ///////////////////////////////////
    // Lifecycle
    ///////////////////////////////////

    override fun onYYCreate() {
        super.onYYCreate()

        // Can-follow state and hidden lists are requested here only when support.isActive() is
        // false. fetchWhenLinkdConnected repeats the can-follow request under the same condition.
        if (!support.isActive()) {
            infoViewModel.updateCanFollow(userId)
            infoViewModel.loadHiddenLists(userId)
        }
    }

    /**
     * Maps the two flags onto the relation button's state. Both false gives selected only,
     * isShowHi true gives activated only, and isShowHi false with isFollowed true leaves both off.
     */
    fun setRelationBtnStyle(isShowHi: Boolean, isFollowed: Boolean) {
        LogFacade.verbose("PersonalRelationComponent", "setRelationBtnStyle isShowHi: $isShowHi, isFollowed: $isFollowed")
        relationButtonsBinding.personBtnRelation.isSelected = !isFollowed && !isShowHi
        relationButtonsBinding.personBtnRelation.isActivated = isShowHi
    }

    /////////////////////////////////////
    // Initialization
    /////////////////////////////////////

    override fun onCreate() {
        super.onCreate()

        // If NewResourceUtils.getString throws any Exception, the title falls back to
        // ResourceUtils with the same resource id.
        support.config().layoutRelation.tvRelationTitle.text = try {
            NewResourceUtils.getString(R.string.a87)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a87) // 保底兜底
        }

        personalViewModel.selfFlag.observe(this, RelationProfileObserver(2, RelationProfileHandler(this, 5)))

        infoViewModel.followCountData.observe(this, FollowCountObserver(FollowCountHandler(this, 1), 3))
        infoViewModel.relationInfoData.observe(this, RelationInfoObserver(RelationInfoHandler(this, 3), 4))
        storeViewModel.outMoneyLive.observe(this, MoneyDataObserver(3, MoneyDataHandler(this, 5)))
        storeViewModel.inMoneyLive.observe(this, StoreDataObserver(2, StoreDataHandler(this, 3)))

        infoViewModel.sayHiResultData.observe(this, SayHiResultObserver(SayHiResultHandler(this, 5), 1))
        // This handler and the hidden-data one below are built from 0 alone and hold no reference
        // to this component.
        infoViewModel.hiddenTypeData.observe(this, HiddenTypeObserver(2, HiddenTypeHandler(0)))

        infoViewModel.hiddenData.observe(this, HiddenDataObserver(1, HiddenDataHandler(0)))

        infoViewModel.canFollowData.observe(this, CanFollowObserver(1, CanFollowHandler(this, 5)))

        infoViewModel.relationEnableData.observe(this, RelationEnableObserver(2, RelationEnableHandler(this, 3)))

        // 关注列表 - 点击
        relationItemsBinding.itemRelationFollow.setThrottledClickListener(action = FollowItemClickAction(this, 3))

        // 粉丝列表 - 点击
        relationItemsBinding.itemRelationFans.setThrottledClickListener(action = FansItemClickAction(this, 1))

        // 关注按钮 - 点击
        relationButtonsBinding.personBtnRelation.setThrottledClickListener(action = RelationButtonClickAction(this, 6))

        // Chat 按钮 - 点击
        relationButtonsBinding.personBtnChat.setThrottledClickListener(action = ChatButtonClickAction(this, 4))

        // SayHi 按钮 - 点击
        relationButtonsBinding.personBtnSayHi.setThrottledClickListener(action = SayHiButtonClickAction(this, 5))
    }

    /**
     * Each resume reloads relation info, money and hidden lists, and the observers from onCreate
     * apply the results.
     */
    override fun onResume() {
        super.onResume()
        val targetUid = userId
        infoViewModel.loadUserRelation(targetUid, support.isActive())
        storeViewModel.getUserMoney(userId)
        infoViewModel.loadHiddenLists(userId)
    }

    /**
     * Repeats the relation and money loads from onResume but does not reload hidden lists.
     * Can-follow is requested only when support.isActive() is false.
     */
    override fun fetchWhenLinkdConnected() {
        val targetUid = userId
        infoViewModel.loadUserRelation(targetUid, support.isActive())
        storeViewModel.getUserMoney(userId)
        if (!support.isActive()) {
            infoViewModel.updateCanFollow(userId)
        }
    }
}
