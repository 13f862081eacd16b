package sg.cymeza.voicechat

/** Start-up preload; kind 0 loads the AppsFlyer SDK classes off the main thread. */
class ServiceWarmup(private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            try {
                Class.forName("com.appsflyer.AppsFlyerLib")
            } catch (e: ClassNotFoundException) {
                LogFacade.error("ServiceWarmup", "AppsFlyer not present")
            }
        }
    }
}
