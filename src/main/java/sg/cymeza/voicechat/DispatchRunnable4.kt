package sg.cymeza.voicechat

/** One runnable for several posted tasks; [kind] tells which task runs on [target]. */
class DispatchRunnable4(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> ServiceGlobals.ensureBound()
            4 -> @Suppress("UNCHECKED_CAST") (target as () -> Unit).invoke()
            else -> throw IllegalArgumentException("unknown task kind $kind for $target")
        }
    }
}
