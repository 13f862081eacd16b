package sg.cymeza.voicechat

import sg.dalvadex.live.process.VerifyProcessor
import sg.vs.libvideo_v2.VerifyInstance

internal class HumanVerifyCallback(private val processor: VerifyProcessor) : VerifyInstance.FileListener {
    override fun onHumanImage(type: VerifyInstance.HumanVerifyType, yuvPath: String, width: Int, height: Int) {
        runOnMainThread (HumanImageTask(processor, type, yuvPath, width, height))

    }
}
