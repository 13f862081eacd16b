package sg.cymeza.voicechat

/** The package name of the store that installed the app, or "" when unknown (a sideload). */
object InstallSource {
    @JvmStatic
    fun get(): String {
        val context = AppContext2.getContext() ?: return ""
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName) ?: ""
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
