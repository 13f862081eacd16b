/*
 * A settings row built as a FrameLayout that wraps an inflated child layout. The constructor reads
 * styled attributes, inflates and binds the child, applies the texts and any non-zero colors, and
 * stores the binding in views. The title, subtitle and description setters push text to their
 * TextViews through setTextOrHide. The switchMode, compactMode and switchChecked setters call
 * refreshVisibility to work out again which parts show. During init, views is still null, so the
 * setters only store values, and init applies them after binding.
 */
package com.yy.iheima.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import sg.cymeza.voicechat.ImpeachResultCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SettingsItemBinding
import sg.cymeza.voicechat.SwitchBoxUpdater
import sg.cymeza.voicechat.ThreadUtils2

class NewSimpleSettingItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * A null receiver does nothing. A null text hides the view with GONE; any other text, even
         * an empty one, shows it.
         */
        fun TextView?.setTextOrHide(showText: String?) {
            if (this == null) return
            if (showText != null) {
                visibility = View.VISIBLE
                text = showText
            } else {
                visibility = View.GONE
            }
        }
    }

    var switchMode: Boolean = false
        set(value) {
            field = value
            refreshVisibility()
        }
    var compactMode: Boolean = false
        set(value) {
            field = value
            refreshVisibility()
        }
    var title: String? = null
        set(value) {
            field = value
            views?.titleText.setTextOrHide(value)
        }
    var subtitle: String? = null
        set(value) {
            field = value
            views?.statusText.setTextOrHide(value)
        }
    var description: String? = null
        set(value) {
            field = value
            views?.descText.setTextOrHide(value)
        }
    var switchChecked: Boolean = false
        set(value) {
            field = value
            refreshVisibility()
        }

    /**
     * Null until the end of init. Every setter and refreshVisibility use safe calls on it, so
     * values set before then are only stored.
     */
    var views: SettingsItemBinding? = null

    init {

        // Attributes are read by index into R.styleable.NewSimpleSettingItemView, so each index depends on that
        // array's order.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewSimpleSettingItemView, DEFAULT_STATE, 0)
        switchMode = typedArray.getBoolean(2, false)
        compactMode = typedArray.getBoolean(3, false)
        title = typedArray.getString(7)
        subtitle = typedArray.getString(4)
        description = typedArray.getString(0)
        // A color of 0 counts as unset: the checks below skip setTextColor when it is 0, so a
        // fully transparent color given in XML is ignored too.
        val titleColor = typedArray.getColor(8, 0)
        val subtitleColor = typedArray.getColor(5, 0)
        val descriptionColor = typedArray.getColor(1, 0)
        switchChecked = typedArray.getBoolean(6, false)
        typedArray.recycle()

        val settingsItemView = LayoutInflater.from(context).inflate(R.layout.h2, this, false)
        val settingsItemViewBinding = SettingsItemBinding.bind(settingsItemView)
        addView(settingsItemView)

        // Assigned directly, not through setTextOrHide, so a missing title leaves titleText
        // visible with empty text. Setting title to null later hides it.
        settingsItemViewBinding.titleText.text = title ?: ""

        settingsItemViewBinding.statusText.setTextOrHide(subtitle)
        settingsItemViewBinding.descText.setTextOrHide(description)

        if (titleColor != 0) {
            settingsItemViewBinding.titleText.setTextColor(titleColor)
        }

        if (subtitleColor != 0) {
            settingsItemViewBinding.statusText.setTextColor(subtitleColor)
        }

        if (descriptionColor != 0) {
            settingsItemViewBinding.descText.setTextColor(descriptionColor)
        }

        this.views = settingsItemViewBinding

        // views is now set, so this applies the visibilities that the setters called above could
        // not.
        refreshVisibility()

        // The icon is always hidden here. In switch mode, progressBar is hidden and switchBox is
        // set visible again, matching refreshVisibility.
        views?.iconImage?.visibility = View.GONE
        if (switchMode && views != null) {
            views!!.switchBox.visibility = View.VISIBLE
            views!!.progressBar.visibility = View.GONE
        }
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)
        // The switch is wired only when switchMode is already true at the time of this call;
        // turning switchMode on later does not wire it.
        if (switchMode && views != null && views!!.switchBox != null) {
            views!!.switchBox.onCheckedChange = ImpeachResultCallback(0, onClickListener, this)
        }
    }

    fun refreshVisibility() {
        views?.let {
            // For example, switchMode true hides the status text and the arrow and shows the
            // switch. compactMode alone hides only the arrow, and with both false the status text
            // and the arrow show.
            it.statusText.visibility = if (switchMode) View.GONE else View.VISIBLE
            it.arrowIcon.visibility = if (compactMode || switchMode) View.GONE else View.VISIBLE
            it.switchBox.visibility = if (switchMode) View.VISIBLE else View.GONE
            // The checked state is applied through a posted task, so it lands after this call
            // returns, and each call posts another update.
            ThreadUtils2.post(SwitchBoxUpdater(it.switchBox, switchChecked))
        }
    }
}
