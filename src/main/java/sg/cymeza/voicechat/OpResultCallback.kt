package sg.cymeza.voicechat

import sg.dalvadex.live.process.AvatarVerifyState
import sg.dalvadex.live.process.ProcessUserInfoView

/** After the cert images are reported, the verification goes on to the user-info step, whatever the result. */
class OpResultCallback(private val state: AvatarVerifyState) : ResultListener10.Stub() {
    override fun onOpSuccess() {
        YYLog.info("AvatarState", "report cert image success")
        next()
    }

    override fun onOpFailed(code: Int) {
        YYLog.warn("AvatarState", "report cert image failed $code")
        next()
    }

    private fun next() {
        MainHandlers.runOnMainThread {
            StateMachine.State2.switchState(state, ProcessUserInfoView::class.java, null, 6)
        }
    }
}
