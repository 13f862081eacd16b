package sg.cymeza.voicechat

import android.app.Activity
import android.view.View

/** Screen and content-area sizes in pixels. */
object WindowSizeUtils {
    val screenWidth: Int
        @JvmName("screenWidth") get() = getScreenWidth()

    @JvmStatic
    fun getScreenWidth(): Int = DensityUtils.getScreenWidth()

    /** Height of the activity's content view; before layout, the screen height less the status bar. */
    @JvmStatic
    fun getContentHeight(activity: Activity?): Int {
        val content = activity?.findViewById<View>(android.R.id.content)
        if (content != null && content.height > 0) {
            return content.height
        }
        val statusBar = activity?.let { ScreenUtils.getActivityStatusBarHeight(it) } ?: 0
        return DensityUtils.getScreenHeight() - statusBar
    }
}
