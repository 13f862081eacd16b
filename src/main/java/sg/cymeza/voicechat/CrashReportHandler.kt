package sg.cymeza.voicechat

/** Reports Java crashes, uncaught or posted as caught. */
class CrashReportHandler(
    plugin: CrashPlugin
) : CrashReporter<JavaCrashReport>(plugin) {

    override fun report(crash: JavaCrashReport) {
        handleCrash(crash)
    }
}
