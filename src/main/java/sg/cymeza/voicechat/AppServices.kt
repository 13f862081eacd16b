package sg.cymeza.voicechat

/** The services taken from the AppServiceProvider in attachBaseContext. */
object AppServices {
    @JvmField
    @Volatile
    var primary: AppStateService? = null

    @JvmField
    @Volatile
    var secondary: AppStateReporter? = null
}
