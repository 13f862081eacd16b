/*
 * Custom ConstraintLayout that inflates its setting-row layout into itself and, on construction,
 * copies the setting_title_name XML attribute into the row's title view.
 */
package sg.dalvadex.live.personal.third.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import sg.cymeza.voicechat.CommonPersonalSettingViewBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewExtensions.withStyledAttributes

class CommonPersonalSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with this view as the parent, so the row's views sit inside it; callers reach those
     * child views through this binding.
     */
    val binding: CommonPersonalSettingViewBinding =
        CommonPersonalSettingViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Property initializers and init blocks run in declaration order, so binding already exists
     * here.
     */
    init {
        withStyledAttributes(
            attrs,
            R.styleable.CommonPersonalSettingView
        ) {
            // If the attribute is absent, getString gives null and the title shows empty.
            binding.commonSettingTitle.text =
                it.getString(R.styleable.CommonPersonalSettingView_setting_title_name)
        }
    }
}
