package sg.cymeza.voicechat

/** The host delegate in use, set in attachBaseContext. */
object HostDelegateHolder {
    @JvmField
    @Volatile
    var delegate: HostDelegate? = null
}
