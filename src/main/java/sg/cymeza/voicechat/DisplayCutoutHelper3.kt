package sg.cymeza.voicechat

import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

/** Display cutout settings of a window. */
object DisplayCutoutHelper3 {
    /** Lets the window lay out into the cutout area on the short edges. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.P)
    fun allowCutoutLayout(params: WindowManager.LayoutParams) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
