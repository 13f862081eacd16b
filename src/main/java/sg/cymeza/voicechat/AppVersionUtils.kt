package sg.cymeza.voicechat

/** The app's version name. */
object AppVersionUtils {
    @JvmStatic
    fun getVersionName(): String = AppInfo2.getVersionName()
}
