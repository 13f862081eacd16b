package sg.cymeza.voicechat

import android.view.Window

/** Window measurements. */
object WindowUtils {
    @JvmStatic
    fun statusBarHeight(window: Window): Int = ScreenUtils.getWindowStatusBarHeight(window)
}
