/*
 * Builds one of several page objects or values from the captured source, chosen by kind. Each
 * branch casts source to the type it needs. Kind 0 returns a component builder, kind 1 returns
 * Unit after refreshing friend data, kind 2 returns an EmojiAdapter and kind 3 returns a
 * MoreFuncItem. Any other kind returns the media lock-free setting.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.audience.fragment.FriendsListFragment
import sg.dalvadex.live.component.componentMgr.LivePageType
import sg.dalvadex.live.component.emoji.view.ExpressionEmoticonFragment
import sg.dalvadex.live.room.RoomUiGlobals

/**
 * 按 `kind` 分派的无参闭包，携带一个捕获参数。
 */
class PageFactoryLambda : () -> Any? {
    val source: Any?
    val kind: Int

    /**
     * @param source 捕获参数
     * @param kind 闭包类型判别
     */
    constructor(source: Any?, kind: Int) {
        this.source = source
        this.kind = kind
    }

    override fun invoke(): Any? {
        // A source of the wrong type for the kind throws ClassCastException.
        return when (kind) {
            0 -> {
                // 按页面类型创建组件构建器
                val activity = source as LiveVideoBaseActivity
                val pageType = activity.livePageType

                LogFacade.info(
                    "LiveBaseComponentBuilder",
                    "obtainBuilder:" + pageType
                )
                // Only AUDIENCE and OWNER are handled. Any other page type throws
                // NoWhenBranchMatchedException.
                // One builder serves both roles; it reads the page type itself.
                when (pageType) {
                    LivePageType.AUDIENCE, LivePageType.OWNER -> LiveComponentBuilder(activity, pageType)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val friendsListFragment = source as FriendsListFragment
                // Friend data is pulled again before the audience panel refreshes.
                friendsListFragment.friendsViewModel.pullData(
                    1.toByte(),
                    false,
                    UserInfoHelper.SafeUserInfo.getUidOrZero()
                )
                friendsListFragment.panelViewModel.refresh()
                Unit
            }
            2 -> {
                val clickListener = (source as ExpressionEmoticonFragment).clickListener
                // Each emoji cell gets an eighth of the screen width as a Short; for example, 1080
                // pixels gives 135.
                val width = (AppUtils4.getDisplayMetrics2().widthPixels / 8).toShort()
                EmojiAdapter(clickListener, width)
            }
            3 -> {
                val relationListHolder = source as RelationListHolder
                MoreFuncItem(relationListHolder)
            }
            else -> {
                val settings = source as ConditionalDispatcher
                val isLockFreeOptionMatched =
                    RoomUiGlobals.getSettings2().mediaSdkLockFreeOpt()
                LiveLog.verbose(
                    "MediaLockFreeWrapper",
                    "isLockFreeOptEnabled init, name = audio, value = " + isLockFreeOptionMatched
                )
                // The setting is read and logged on every invoke and is not cached here.
                isLockFreeOptionMatched
            }
        }
    }
}
