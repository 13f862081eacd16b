package sg.cymeza.voicechat

/** Switches that the server config hands down, kept in the global preferences. */
object RemoteConfig : TypeDelegationPrefs({ PrefsProvider.global() }, null) {

    @JvmStatic
    fun get(): RemoteConfig = this

    /** Whether the guest PK result shows the win/lose/draw icon instead of plain text. */
    var guestPkResultIconEnabled: Boolean by PrefKey("guest_pk_result_icon_enable", false)

    fun isGuestPkResultIconEnabled(): Boolean = guestPkResultIconEnabled
}
