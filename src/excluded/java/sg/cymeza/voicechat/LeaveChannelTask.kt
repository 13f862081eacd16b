package sg.cymeza.voicechat

/** Leaves the media channel on the media task thread while the room's media is held. */
class LeaveChannelTask(private val holder: ControllerHolder) : MediaTask {
    override fun invoke() {
        holder.mediaService().leaveChannel(true)
    }
}
