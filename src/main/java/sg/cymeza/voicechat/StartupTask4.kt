package sg.cymeza.voicechat

/** Deferred start-up work; kind 1 starts the UI process's business modules if no activity resume has yet. */
class StartupTask4(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1 && !ChannelRegistrar.registered) {
            ChannelRegistrar.register(AppContextHolder.getContext(), 1)
            ChannelRegistrar.registered = true
        }
    }
}
