package sg.cymeza.voicechat

import android.app.Activity
import android.content.DialogInterface
import com.yy.iheima.util.clipimage.ClipImageActivity

/**
 * Cancelling the save progress dialog leaves the crop screen with RESULT_CANCELED; the save
 * result that may still arrive later no longer has a screen to report to.
 */
class ClipImageCancelListener(private val activity: ClipImageActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
