package sg.cymeza.voicechat

/** Sentinel that marks "no value found yet", so a found null can be told apart from none. */
object BillingStatusHolder {
    @JvmField
    val NULL_STATE: Any = Any()
}
