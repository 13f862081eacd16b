package sg.cymeza.voicechat

import sg.dalvadex.live.process.VerifyProcessor
import sg.vs.libvideo_v2.VerifyInstance

/** Hands each human-verify frame file the SDK writes to the processor, on the main thread. */
internal class HumanVerifyCallback(private val processor: VerifyProcessor) : VerifyInstance.FileListener {
    override fun onHumanImage(type: VerifyInstance.HumanVerifyType?, data: String?, width: Int, height: Int) {
        val path = data ?: return
        ThreadUtils2.runOnMainThread(Runnable {
            processor.addBestFrame(width, height, path)
        })
    }
}
