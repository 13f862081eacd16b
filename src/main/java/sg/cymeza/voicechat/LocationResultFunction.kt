package sg.cymeza.voicechat

/** Logs the outcome of the client info update that a location update triggered; [source] tells which update. */
class LocationResultFunction(private val source: Int) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        LogFacade.info("ClientInfoManager", "updateUserClientInfo after location update source=$source success=$success")
    }
}
