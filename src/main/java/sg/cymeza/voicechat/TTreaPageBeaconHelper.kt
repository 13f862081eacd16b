package sg.cymeza.voicechat

/** Logs the beacon of a web page announcement. */
class TTreaPageBeaconHelper(private val ev: WebBridgeEvent.TTreaPage) {
    fun reportBeacon() {
        LogFacade.info("WebBeacon", "page=${ev.data.pageName} url=${ev.data.url}")
    }
}
