package sg.cymeza.voicechat

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a chat-list card's background view to the card's 20dp rounded corners. */
object BackgroundStyler {
    @JvmStatic
    fun apply(view: View) {
        val radius = DisplayUtils.dp(20f).toFloat()
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }
}
