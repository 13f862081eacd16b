package sg.cymeza.voicechat

/** Runs once the main process is idle after start-up; it logs the process's memory use. */
class MainProcessIdleTask(private val kind: Int) : Runnable {
    override fun run() {
        logProcessMemory("idle($kind)")
    }
}
