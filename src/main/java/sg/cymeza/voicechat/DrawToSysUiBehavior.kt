package sg.cymeza.voicechat

import android.view.View

/** Whether a window draws under the status and navigation bars, and whether it hides them. */
data class DrawToSysUiBehavior(
    val drawToStatus: Boolean,
    val drawToNavi: Boolean,
    val hideStatusBar: Boolean,
    val hideNavBar: Boolean
) {
    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromFlags(systemUiVisibility: Int): DrawToSysUiBehavior = DrawToSysUiBehavior(
            systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0,
            systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION != 0,
            systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0,
            systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0
        )
    }
}
