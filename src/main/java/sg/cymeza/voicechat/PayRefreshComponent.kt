package sg.cymeza.voicechat

/** The component of a screen that shows pay data (balance, products) and can fetch it again. */
interface PayRefreshComponent : BaseCallbacks {
    /** Refreshes the shown pay data from the server. */
    fun refreshData()

    /** Reloads the component for the logged-in account. */
    fun reload()
}
