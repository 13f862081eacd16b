package sg.cymeza.voicechat

/** Start-up task; kind 0 resolves and caches this process's name before anything registers by process. */
class StartupTaskRunner(private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            ScheduleUtils.logDebug("registerInit process=" + ProcessNameHelper.getProcessName())
        }
    }
}
