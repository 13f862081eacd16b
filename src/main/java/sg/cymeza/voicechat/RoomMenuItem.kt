package sg.cymeza.voicechat

/** Records that an entry of the live room's more-function menu was used. */
object RoomMenuItem {
    @JvmStatic
    fun onMenuItemClicked() {
        LogFacade.info("RoomMenuItem", "menu item clicked")
    }
}
