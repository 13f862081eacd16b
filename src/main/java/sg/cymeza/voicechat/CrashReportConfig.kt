package sg.cymeza.voicechat

/** Whether caught crashes are reported, from the APM crash plugin config. */
object CrashReportConfig {
    @JvmStatic
    val isEnabled: Boolean
        get() = CrashSdkWrapper.crashEnabled
}
