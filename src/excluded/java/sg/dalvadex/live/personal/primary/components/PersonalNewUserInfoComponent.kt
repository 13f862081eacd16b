/*
 * Wires the user-info section of a personal page to its view models. onCreate attaches observers
 * on profile, tag, user-info, banned, friend, add-friend, apply and relation-count data, and each
 * one routes updates into a handler bound to this component. It also sets throttled click actions
 * on the tag root and the post entries. The loads themselves start later, from onResume and
 * fetchWhenLinkdConnected, so the observers are already registered when results arrive.
 */
package sg.dalvadex.live.personal.primary.components

import androidx.lifecycle.distinctUntilChanged
import sg.cymeza.voicechat.AddFriendHandler
import sg.cymeza.voicechat.AddFriendObserver
import sg.cymeza.voicechat.ApplyStateHandler
import sg.cymeza.voicechat.ApplyStateObserver
import sg.cymeza.voicechat.BannedStateHandler
import sg.cymeza.voicechat.BannedStateObserver
import sg.cymeza.voicechat.FriendStateHandler
import sg.cymeza.voicechat.FriendStateObserver
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PersonalLaunchHost
import sg.cymeza.voicechat.PostMoreClickAction
import sg.cymeza.voicechat.PublishPostClickAction
import sg.cymeza.voicechat.RelationCountHandler
import sg.cymeza.voicechat.RelationCountObserver
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.TagDataHandler
import sg.cymeza.voicechat.TagDataObserver
import sg.cymeza.voicechat.UserInfoDataHandler
import sg.cymeza.voicechat.UserInfoDataObserver
import sg.cymeza.voicechat.UserInfoProfileHandler
import sg.cymeza.voicechat.UserInfoProfileObserver
import sg.cymeza.voicechat.UserTagClickAction
import sg.cymeza.voicechat.dpToPx
import sg.cymeza.voicechat.setThrottledClickListener

/**
 * 个人主页：用户信息（标签、动态入口等）
 */
class PersonalNewUserInfoComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchHost) :
    AbsPersonalNewComponent(lifecycleOwner, support) {

    /**
     * Usable content width is the screen width in pixels minus 32dp. On a 1080-pixel-wide screen
     * where 32dp converts to 96px, this is 984.
     */
    val contentWidth = ResourceUtils.getDisplayMetrics2().widthPixels - 32.dpToPx()
    /**
     * The 18dp tag gap is converted to pixels once, when the component is constructed.
     */
    val tagSpacing = 18.dpToPx()

    override fun onCreate() {
        super.onCreate()

        personalViewModel.profileData.observe(this, UserInfoProfileObserver(UserInfoProfileHandler(this, 4), 2))

        support.config().layoutUserInfo.personUserTagRoot.setThrottledClickListener(UserTagClickAction(this, 1))

        followViewModel.tagData.observe(this, TagDataObserver(TagDataHandler(this, 6), 1))

        followViewModel.userInfoData.observe(this, UserInfoDataObserver(UserInfoDataHandler(this, 4), 1))

        // Unlike its neighbours, the banned state is observed with lifecycleOwner() rather than
        // this component, so its updates follow that provider's lifecycle.
        followViewModel.bannedData.observe(lifecycleOwner(), BannedStateObserver(1, BannedStateHandler(this, 4)))

        followViewModel.friendStateData.observe(this, FriendStateObserver(FriendStateHandler(this, 4), 3))

        followViewModel.addFriendData.observe(this, AddFriendObserver(4, AddFriendHandler(this, 4)))

        followViewModel.applyStateData.observe(this, ApplyStateObserver(2, ApplyStateHandler(this, 4)))

        // distinctUntilChanged drops any value equal to the previous one, so repeated identical
        // relation counts do not run the handler again.
        personalViewModel.relationCountData.distinctUntilChanged()
            .observe(lifecycleOwner(), RelationCountObserver(RelationCountHandler(this, 4), 4))

        // 点击更多动态
        support.config().layoutPost.llPostMore.setThrottledClickListener(PostMoreClickAction(this, 9))

        // 点击发布动态
        support.config().tvPublishPost.setThrottledClickListener(PublishPostClickAction(this, 5))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and passes personalViewModel.needRefresh so the view model can
        // decide whether to reload. Results come back through the userInfoData observer registered
        // in onCreate.
        followViewModel.loadUserInfo(userId, support.isActive(), personalViewModel.needRefresh)
    }

    override fun fetchWhenLinkdConnected() {
        super.fetchWhenLinkdConnected()
        // Issues the same load as onResume, but with the refresh flag always false.
        followViewModel.loadUserInfo(userId, support.isActive(), false)
    }
}
