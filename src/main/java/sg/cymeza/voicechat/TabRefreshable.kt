package sg.cymeza.voicechat

/** A main-screen tab that can load its content, scroll back to the top, and refresh from the top. */
interface TabRefreshable {
    fun loadData()

    fun scrollToTop()

    fun scrollToTopAndRefresh()
}
