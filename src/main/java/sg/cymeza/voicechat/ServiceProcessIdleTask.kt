package sg.cymeza.voicechat

/** Runs once a non-main process is idle after start-up; it logs the process's memory use. */
class ServiceProcessIdleTask(private val kind: Int) : Runnable {
    override fun run() {
        logProcessMemory("idle($kind)")
    }
}
