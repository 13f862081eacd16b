package sg.cymeza.voicechat

/** Supplies the current uid as the suffix of user-scoped IM database keys. */
object ImDbPrefsSecondarySupplier : () -> String {
    override fun invoke(): String = PrefsProvider.user()
}
