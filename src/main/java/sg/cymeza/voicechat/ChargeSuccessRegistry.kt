package sg.cymeza.voicechat

/** Whether the charge-success push handler has been registered in this process. */
object ChargeSuccessRegistry {
    @JvmStatic
    @Volatile
    var registered: Boolean = false
}
