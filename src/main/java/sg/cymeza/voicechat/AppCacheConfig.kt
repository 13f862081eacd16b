package sg.cymeza.voicechat

/** Identity and switches of the web app that the web preload manager caches and reports on. */
class AppCacheConfig {
    var appId: Int = 0
    var appName: String? = null
    var appVersion: String? = null
    var appVersionCode: String? = null
    var enabled: Boolean = false
    var webAppUrl: String? = null
    var debugAppMode: Boolean = false

    override fun toString(): String =
        "AppCacheConfig(appId=$appId, appName=$appName, appVersion=$appVersion, appVersionCode=$appVersionCode, " +
            "enabled=$enabled, webAppUrl=$webAppUrl, debugAppMode=$debugAppMode)"
}
