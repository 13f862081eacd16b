package sg.cymeza.voicechat

class CrashReportHandler(
    plugin: CrashPlugin
): CrashReporter(plugin) {

    override fun handleCrash(crash: CrashBase) {
        // Any crash that is not a JavaCrash throws ClassCastException here.
        crash as JavaCrash
        val oaid = VoiceChatApp.instance.crashConfig.oaid
    }

}
