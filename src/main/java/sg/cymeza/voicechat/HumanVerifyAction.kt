package sg.cymeza.voicechat

import sg.dalvadex.live.process.VerifyProcessor
import sg.vs.libvideo_v2.VerifyInstance

class HumanVerifyAction(private val processor: VerifyProcessor, private val verifyType: VerifyInstance.HumanVerifyType?):Function0<Unit> {
    override fun invoke() {
        // The current state gets the result; verifyType must be
        // non-null.
        val hostActivity = processor.activity.presenter.getCurrent()
        hostActivity.onImageVerifyResult(verifyType!!, "", 0, 0)
    }

}
