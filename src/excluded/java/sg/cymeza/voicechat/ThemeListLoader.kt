package sg.cymeza.voicechat

class ThemeListLoader(private val autoLoad: Boolean, private val repo: ChatViewModel2) {
    /**
     * Does nothing at all when autoLoad is false.
     */
    suspend fun load() {
        if (autoLoad) {
            val selectedTabIds =
                repo.themeViewModel?.selectedTabIds?.value ?: run {
                    LogFacade.error("MultiRoomAtmosphereRepo", "getMultiRoomThemeList() subTabs is null")
                    defaultSubTabList(true)
                }


            repo.themeViewModel
                ?.fetchData(RoomTypeUtils.getVoiceRoomFlag(), RoomTypeUtils.getRoomMultiType(), selectedTabIds)
            return
        }
    }
}
