package sg.cymeza.voicechat

class FollowClickAction2(
    private val owner: LiveVideoMsg,
    private val holder: FollowedOwnerViewHolder,
    private val toggleFollow: Boolean
) : () -> Unit {
    override fun invoke() {
        val liveVideoMsg = this.owner
        LogFacade.info("FollowedOwnerViewHolder", "bindData.followClicked: uid=${liveVideoMsg.uid}")
        // A blocked visitor returns before any follow request is made.
        if (VisitorModeUtils.checkBlocked("LiveVideoViewerActivity/ll_follow")) return
        this@FollowClickAction2.holder.binding.root.attachedActivity.let {
            ChatFollowHelper.followInChat(
                it!!,
                liveVideoMsg.uid,
                16,
                ToggleStateListener(liveVideoMsg, this@FollowClickAction2.holder, toggleFollow)
            )
        }
    }
}
