/*
 * View model holding a log tag, a current string value, a main-thread live data of untyped state
 * and an active flag.
 */
package sg.cymeza.voicechat

class CameraCaptureViewModel : BaseViewModel() {

    @JvmField val tag = "CameraCapture-VM"
    @JvmField var currentValue = ""
    @JvmField val stateLiveData = MainThreadLiveData<Any?>()
    @JvmField var active = false
}
