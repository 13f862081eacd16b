package sg.ixvalin.live.uidesign.widget

import android.content.Context
import android.util.AttributeSet
import sg.cymeza.voicechat.AttributeStyleable
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.StyledTextView
import sg.cymeza.voicechat.setThrottledClickListener

/**
 * Shows one of two background drawables for the checked state. A click toggles it, ignoring clicks
 * within the click interval taken from the styled attributes.
 */
class UIDesignSwitchBox(viewContext: Context, attrs: AttributeSet?) : StyledTextView(viewContext, attrs, 0) {
    var checked = false

    var onCheckedChange: ((Boolean) -> Unit)? = null

    init {
        // The click interval in ms is attribute 0; without it every click toggles.
        val styled = viewContext.obtainStyledAttributes(attrs, AttributeStyleable.UIDesignSwitchBox)
        val clickInterval = styled.getInt(0, 0).toLong()
        styled.recycle()
        updateBackground(false)
        setThrottledClickListener(clickInterval) {
            checked = !checked
            updateBackground(checked)
            onCheckedChange?.invoke(checked)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateBackground(checked)
    }

    fun updateBackground(checked: Boolean) {
        val drawable = ResourceUtils.getDrawable(when (checked) {
            false -> R.drawable.ahw
            true -> R.drawable.ahx
        })
        drawable ?: return
        drawable.alpha = when (isEnabled) {
            // 102 of 255 is 40% opacity, which dims the box while it is disabled.
            false -> 102
            true -> 255
        }
        drawable.isAutoMirrored = true
        background = drawable
    }
}
