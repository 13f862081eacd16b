package sg.cymeza.voicechat

/** Reads the hardware acceleration switch off the main thread before a live screen needs it. */
class PreloadTask : Runnable {
    override fun run() {
        HardwareAccelUtil.load()
    }
}
