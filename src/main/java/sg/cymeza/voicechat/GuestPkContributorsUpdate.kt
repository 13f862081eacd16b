package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

/**
 * Shows the top contributors of both PK sides on the play view.
 */
class GuestPkContributorsUpdate(val component: GuestPkViewComponent) {

    suspend fun handle(t: TopFansState) {
        LogFacade.info("GuestPk_RootViewComponent", "top3Contributors:$t")
        when (t) {
            is TopFansState.Empty -> {
                // An empty result hides both panels.
                component.binding?.let {
                    ViewUtils2.hide(it.topLeftContainer)
                    ViewUtils2.hide(it.topRightContainer)
                }
            }

            is TopFansState.Top3User -> {
                // Top3User is drawn only in a multi-live session with guest PK enabled. Otherwise
                // the panels are left as they are.
                if (GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState()) && GuestPkHelperImpl.isEnabled()) {
                    // The layout is inflated before binding is read.
                    component.inflateLayout()
                    val binding = component.binding ?: return
                    // true binds mySide and false binds rivalSide, each with its own avatar and
                    // frame pairs.
                    component.updateTopFans(
                        true,
                        listOf(
                            Pair(binding.ownerAvatar1, binding.ownerAvatarFrame1),
                            Pair(binding.ownerAvatar2, binding.ownerAvatarBg2),
                            Pair(binding.ownerAvatar3, binding.ownerAvatarBg3)
                        ),
                        t.mySide
                    )
                    component.updateTopFans(
                        false,
                        listOf(
                            Pair(binding.peerAvatar1, binding.peerAvatarFrame1),
                            Pair(binding.peerAvatar2, binding.peerAvatarBg2),
                            Pair(binding.peerAvatar3, binding.peerAvatarBg3)
                        ),
                        t.rivalSide
                    )
                    ViewUtils2.show(binding.topLeftContainer)
                    ViewUtils2.show(binding.topRightContainer)
                }
            }
        }
    }
}
