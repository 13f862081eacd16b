/*
 * Follow click handler for a followed-owner row: it logs the uid, stops if visitor mode blocks the
 * action, then follows through ChatFollowHelper using the row's activity.
 */
package sg.cymeza.voicechat

class FollowClickAction2(
    private val owner: LiveVideoMsg,
    private val holder: FollowedOwnerViewHolder,
    private val toggleFollow: Boolean
) : () -> Unit {
    override fun invoke() {
        val liveVideoMsg = this.owner
        LogFacade.info("FollowedOwnerViewHolder", "bindData.followClicked: uid=${liveVideoMsg.uid}")
        if (VisitorModeUtils.checkBlocked("LiveVideoViewerActivity/ll_follow")) return
        // If no activity can be found for the row's view, the follow is skipped without feedback.
        val activity = FragmentUtils.findActivity(holder.binding.root) ?: return
        ChatFollowHelper.followInChat(activity, liveVideoMsg.uid, 16) { isSuc ->
            // A successful follow marks the message and turns the icon into the followed one.
            if (isSuc) {
                liveVideoMsg.isFollowing = true
                holder.updateIcon(toggleFollow, liveVideoMsg)
            }
        }
    }
}
