package sg.cymeza.voicechat

/**
 * The app init step posted 2 s after start in the main process (its body is not in the first
 * commit; it only records that it ran).
 */
class ChannelInitTask : Runnable {
    override fun run() {
        LogFacade.info("AppInitTask", "delayed channel init")
    }
}
