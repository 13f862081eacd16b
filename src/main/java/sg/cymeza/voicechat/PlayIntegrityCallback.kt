/*
 * On an integrity token failure, it adds the exception text under "exc" in the given params map
 * and clears PlayIntegrityState.requesting. It then reports the same map with code "2".
 */
package sg.cymeza.voicechat

class PlayIntegrityCallback(private val params: HashMap<String, String>) :
    IntegrityTokenListener {
    override fun onFailure(e: Exception) {
        LogFacade.debug("PlayIntegrityBuilder", "fetch token is error :$e")
        params["exc"] = "$e"
        PlayIntegrityState.requesting = false
        Reporter.report(
            "google_integrity",
            "2",
            params
        )
    }
}
