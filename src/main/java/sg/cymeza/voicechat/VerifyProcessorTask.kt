package sg.cymeza.voicechat

import sg.dalvadex.live.process.VerifyProcessor

/**
 * Runs (on an IO thread) once the user confirmed the verified frame: the captured best frames are
 * no longer needed, so they are dropped in memory and their directory is emptied on disk.
 */
class VerifyProcessorTask(private val processor: VerifyProcessor) : Runnable {
    override fun run() {
        val count = processor.bestFrames.size
        processor.bestFrames.clear()
        val dir = processor.frameDirectory ?: return
        FileUtils4.deleteRecursively(dir)
        dir.mkdirs()
        LogFacade.info("VerifyProcessor", "best frames cleared: $count, dir=${dir.absolutePath}")
    }
}
