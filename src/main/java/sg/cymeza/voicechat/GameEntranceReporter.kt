package sg.cymeza.voicechat

/** Records clicks on the live room's interactive game entrance. */
object GameEntranceReporter {
    @JvmStatic
    fun reportClick() {
        LogFacade.info("LiveInteractiveGameControl", "game entrance clicked")
    }
}
