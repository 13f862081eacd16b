package sg.cymeza.voicechat

/** Logs the cold-launch timings once the launch log has them all. */
class LaunchMarkListener : LaunchTimingLog.TimingListener {
    override fun onTimingReady() {
        LogFacade.info(
            "LaunchMarkListener",
            "launch done: appCreate=" + (LaunchTimings.applicationCreateDone - LaunchTimings.applicationCreateTime) +
                "ms, mainPage=" + (LaunchTimings.mainPageCreateDown - LaunchTimings.mainPageCreateTime) + "ms"
        )
    }
}
