/*
 * When autoLoad is set, fetches the multi-room theme list for the current voice room flag and
 * multi type, using the controller's selected tab ids or, if they are absent, the default ids.
 */
package sg.cymeza.voicechat

class ThemeListLoader(private val autoLoad: Boolean, private val repo: ChatViewModel2) {
    suspend fun load() {
        if (autoLoad) {
            val selectedTabIds: List<Int> =
                repo.themeController?.selectedTabIds?.value ?: run {
                    LogFacade.error("MultiRoomAtmosphereRepo", "getMultiRoomThemeList() subTabs is null")
                    // Reached when themeController or its selected ids are null; it logs and then
                    // falls back.
                    TabIdProvider.getTabIds(true)
                }


            // With a null themeController nothing is fetched.
            repo.themeController
                ?.fetchData(RoomTypeUtils.getVoiceRoomFlag(), RoomTypeUtils.getRoomMultiType(), ArrayList(selectedTabIds))
            return
        }
    }
}
