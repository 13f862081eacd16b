/*
 * Inflates a privacy setting row into this ConstraintLayout, finds its description, switch and
 * title views, and bundles them into a binding that callers use to reach those views. If any of
 * the three views is missing, construction stops with a NullPointerException that names the
 * missing resource id. Styled attributes can then fill in the text, and the switch is made to
 * ignore taps.
 */
package sg.dalvadex.live.personal.fourth.privacy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.uidesign.widget.UIDesignSwitchBox
import sg.cymeza.voicechat.PrivacySettingItemBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewFinder

class CommonPrivacySettingView : ConstraintLayout {
    val binding: PrivacySettingItemBinding

    /**
     * This is the only constructor, so the view can only be created with a context and an
     * attribute set. The default style attribute is DEFAULT_FLAG, which is 0, meaning no default
     * style.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_FLAG) {
        // Inflating with this as root attaches the children directly to this view, so the lookups
        // below search this.
        LayoutInflater.from(context).inflate(R.layout.kc, this)
        val description = ViewFinder.findChildViewById(R.id.privacy_setting_des, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.privacy_setting_des)
            )
        val switchBox = ViewFinder.findChildViewById(R.id.privacy_setting_switch, this) as UIDesignSwitchBox?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.privacy_setting_switch)
            )
        val title = ViewFinder.findChildViewById(R.id.privacy_setting_title, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.privacy_setting_title)
            )
        binding = PrivacySettingItemBinding(this, description, switchBox, title)

        // The row's title and description can be given in the layout.
        val styled = context.obtainStyledAttributes(attrs, R.styleable.CommonPrivacySettingView)
        try {
            // getString returns null when the attribute is absent, and then the text from the
            // layout is kept.
            styled.getString(R.styleable.CommonPrivacySettingView_cpsTitle)?.let { title.text = it }
            styled.getString(R.styleable.CommonPrivacySettingView_cpsDesc)?.let { description.text = it }
        } finally {
            // Recycling in finally returns the TypedArray even if setting the text throws.
            styled.recycle()
        }

        // The switch only reflects state; clicks are handled by the whole item.
        switchBox.apply {
            setOnClickListener(null)
            // This must come after the listener is cleared, because View.setOnClickListener marks
            // a view clickable even when given null. In the reverse order the switch would still
            // take touches meant for the row.
            isClickable = false
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
