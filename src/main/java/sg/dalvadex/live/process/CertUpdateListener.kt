package sg.dalvadex.live.process

import sg.cymeza.voicechat.FaceAttributes
import sg.cymeza.voicechat.ResultListener10
import sg.cymeza.voicechat.YYLog

/** Result of saving a passed face check to the user info; a failed save is reported as code 3. */
class CertUpdateListener(
    private val attr: FaceAttributes,
    private val state: AvatarVerifyState,
    private val urls: List<String>
) : ResultListener10.Stub() {

    override fun onOpSuccess() {
        YYLog.verbose("AvatarState", "cert info saved ${attr.toJson()}")
    }

    override fun onOpFailed(i: Int) {
        YYLog.verbose("AvatarState", "cert info save failed $i")
        state.reportFailure(3, "", urls)
    }
}
