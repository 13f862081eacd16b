package sg.cymeza.voicechat

/** Whether exceptions caught by the crash protection are posted as crash reports. */
object CrashReportSwitch {
    @JvmField
    var enabled: Boolean = true
}
