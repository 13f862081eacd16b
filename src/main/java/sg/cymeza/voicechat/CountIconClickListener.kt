package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.process.ProcessUserInfoView

/** Declines the captured frame: hides the dialog and starts the verification again from the camera step. */
class CountIconClickListener(private val host: ProcessUserInfoView) : View.OnClickListener {
    override fun onClick(view: View?) {
        host.dialogHelper.root.visibility = View.GONE
        StateMachine.State2.switchState(host, CameraPermissionStep::class.java, null, 6)
    }
}
