package sg.cymeza.voicechat

/** Switches the running media to another app type and sub type, and to host or viewer, keeping the room state in step. */
class MediaCommandTask(
    @JvmField val session: VoiceMediaSession,
    @JvmField val appType: Int,
    @JvmField val appSubType: Int,
    @JvmField val isBroadcaster: Boolean,
) : Runnable {
    override fun run() {
        val state = session.sdkState
        state.appType = appType
        state.appSubType = appSubType
        state.isBroadcaster = isBroadcaster
        val media = session.yyMedia ?: return
        val subType = AppTypeMapper.toAppSubType(appSubType)
        media.setAppType(AppTypeMapper.toAppType(appType), subType)
        media.setAppSubType(subType)
        media.setLiveVideoHost(isBroadcaster)
        LogFacade.info(VoiceMediaSession.logTag, "switchAppType appType=$appType appSubType=$appSubType isBroadcaster=$isBroadcaster")
    }
}
