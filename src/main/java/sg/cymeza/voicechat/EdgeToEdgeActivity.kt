/*
 * Base activity that gives its content view the theme background color and pads its top by the
 * height of the window's status bar.
 */
package sg.cymeza.voicechat

import android.view.View

abstract class EdgeToEdgeActivity : AbstractTaskHandler() {
    final override fun isIMQuickFragmentActivity(): Boolean = true

    fun setEdgeToEdgeContent(view: View) {
        view.setBackgroundColor(ThemeColors.backgroundColor)
        setContentView(view)
        PaddingUtils.setPaddingTop(DimenUtils.getWindowStatusBarHeight(window), view)
    }
}
