package sg.cymeza.voicechat

import android.hardware.camera2.CameraCaptureSession
import androidx.camera.camera2.internal.Camera2CameraImpl
import com.appsflyer.internal.AFi1cSDK
import sg.ixvalin.live.image.YYNormalImageView

class DispatchRunnable27(
    val i: Int,
    val context: Any?,
    val name: Any?,
) : Runnable {

    override fun run() {
        // i picks the action, and context and name are cast per branch. Pairing them wrongly
        // throws ClassCastException.
        when(this.i) {
            0 -> {
                val impl = this.context as Camera2CameraImpl
                @Suppress("UNCHECKED_CAST")
                val list = this.name as List<Nothing>
                val control = impl.c

                // control.k() runs even if J throws.
                try {
                    impl.J(list)
                } finally {
                    control.k()
                }
            }
            1 -> {
                val forwarder = this.context as SessionStateCallbacks.Forwarder
                val session = this.name as CameraCaptureSession
                forwarder.callback.onConfigureFailed(session)
            }
            2 -> {
                AFi1cSDK.v(this.context as AFi1cSDK, this.name as Runnable)
            }
            3 -> {
                val source = this.context as DisposableLiveData<Any?>
                val it = this.name
                val liveData = source as MainThreadLiveData
                liveData.postValueOnMain(it)
            }
            else ->{
                // Detaches the image view and keeps it in recycledViews for reuse.
                val owner = this.context as FloatGiftView
                val imageView = this.name as YYNormalImageView
                val delay = ImageLoadListener2.defaultDelay
                owner.rootView.removeView(imageView)
                owner.recycledViews.add(imageView)
            }


        }
    }
}
