package sg.cymeza.voicechat

import sg.dalvadex.live.process.VerifyProcessor
import sg.vs.libvideo_v2.VerifyInstance

class HumanVerifyAction(private val processor: VerifyProcessor, private val verifyType: VerifyInstance.HumanVerifyType?):Function0<Unit> {
    override fun invoke() {
        // The cast throws if the current host is not a BaseVerifyActivity, and verifyType must be
        // non-null.
        val hostActivity = processor.activity.hostProvider.currentHost as BaseVerifyActivity
        hostActivity.onImageVerifyResult(verifyType!!, "", 0, 0)
    }

}
