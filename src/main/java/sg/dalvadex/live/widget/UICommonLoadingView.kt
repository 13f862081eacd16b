/*
 * Builds a fixed loading box. It inflates a layout into itself and sets the description text. It
 * then gives itself a solid-colour background with 20 dp corners, a 120 dp minimum size, vertical
 * orientation and padding.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils

class UICommonLoadingView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        // If NewResourceUtils throws, the same string resource is read through ResourceUtils
        // instead.
        val desc = try {
            NewResourceUtils.getString(R.string.ug)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.ug)
        }

        // Inflating with this view as the root attaches the layout directly. tvDesc must exist in
        // that layout, otherwise the text assignment below fails.
        LayoutInflater.from(context).inflate(R.layout.q3, this)
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        tvDesc.text = desc
        this.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            val color = Color.parseColor("#cc2f3033")
            solidColor = color
            cornerRadius = DimenUtils.dpToPxFloat(20f)
        }.createDrawable()
        minimumHeight = DimenUtils.dpToPx(120F)
        minimumWidth = DimenUtils.dpToPx(120F)
        orientation = VERTICAL
        setPadding(
            DimenUtils.dpToPx(16F),
            DimenUtils.dpToPx(26F),
            DimenUtils.dpToPx(16F),
            DimenUtils.dpToPx(24F)
        )
    }
}
