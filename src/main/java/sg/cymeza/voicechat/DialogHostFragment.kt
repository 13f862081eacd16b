/*
 * Entering checks host.shouldStop and, if set, calls onVerifyStop, which switches State2 to
 * CameraPermissionStep with flags 0x6.
 */
package sg.cymeza.voicechat

class DialogHostFragment : BaseVerifyActivity() {

    override fun onEnter(v: Any?) {
        super.onEnter(v)
        if (host.shouldStop) onVerifyStop()
    }


    override fun onVerifyStop() {
        StateMachine.State2.switchState(this, CameraPermissionStep::class.java, null, 0x6)
    }
}
