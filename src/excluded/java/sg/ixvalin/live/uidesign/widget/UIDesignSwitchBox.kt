package sg.ixvalin.live.uidesign.widget

import android.content.Context
import android.util.AttributeSet
import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.AttrLongReader
import sg.cymeza.voicechat.AttrUtils
import sg.cymeza.voicechat.AttributeStyleable
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.StyledTextView
import sg.cymeza.voicechat.SwitchBoxClickListener
import sg.cymeza.voicechat.SwitchBoxToggleAction

/**
 * Shows one of two background drawables for the checked state. Clicks go through
 * SwitchBoxClickListener, which is given a click interval taken from the styled attributes.
 */
class UIDesignSwitchBox(viewContext: Context, attrs: AttributeSet?) : StyledTextView(viewContext, attrs, 0) {
    var checked = false

    var onCheckedChange: ((Boolean) -> Unit)? = null

    init {
        // filled in from the styled attributes and handed to the click listener
        val clickInterval = Ref.LongRef()
        // clickInterval.element is read only after obtain returns, so the listener gets whatever
        // was written here. If nothing is written, it stays 0.
        AttrUtils.obtain(this, attrs, AttributeStyleable.UIDesignSwitchBox, AttrLongReader(clickInterval))
        updateBackground(false)
        setOnClickListener(SwitchBoxClickListener(this, clickInterval.element, SwitchBoxToggleAction(this)))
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
        drawable.alpha = when (isEnabled) {
            // 102 of 255 is 40% opacity, which dims the box while it is disabled.
            false -> 102
            true -> 255
        }
        drawable.isAutoMirrored = true
        background = drawable
    }
}
