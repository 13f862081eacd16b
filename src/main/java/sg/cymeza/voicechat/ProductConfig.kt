package sg.cymeza.voicechat

/** The product code this process reports under, set once at app init. */
object ProductConfig {
    @Volatile
    @JvmStatic
    var productCode: String = ""
        private set

    @JvmStatic
    fun init(code: String?) {
        productCode = code ?: ""
        LogFacade.info("ProductConfig", "init productCode=$productCode")
    }
}
