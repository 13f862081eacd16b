package sg.cymeza.voicechat

/** Receives what the APM crash plugins collect: extra info, native crashes and Java crashes. */
interface AnrReporter {
    fun onInfo(info: ParamsMap)

    fun onNativeCrash(data: NativeCrashStat)

    fun onJavaCrash(data: JavaCrashReport)
}
