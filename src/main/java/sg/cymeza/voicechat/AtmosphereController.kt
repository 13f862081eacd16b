package sg.cymeza.voicechat

/** Keeps the room's themes in step with its multi-room (mic count) type. */
object AtmosphereController {
    /** After the room became [multiRoomType], re-applies the themes in use to the new layout. */
    @JvmStatic
    fun applyMultiRoomType(multiRoomType: Int, checkLive: Boolean) {
        LogFacade.info("AtmosphereController", "applyMultiRoomType type=$multiRoomType checkLive=$checkLive")
        MultiRoomThemeViewModel2.getThemeSessionModel()?.refreshUsing2(checkLive)
    }
}
