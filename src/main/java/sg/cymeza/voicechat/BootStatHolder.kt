package sg.cymeza.voicechat

/** Start-up timings recorded for the boot statistics. */
object BootStatHolder {
    @JvmStatic
    @Volatile
    var initCostMs: Long = 0L

    @JvmStatic
    @Volatile
    var linkdConnectedTime: Long = 0L
}
