package sg.cymeza.voicechat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog

class CommonAlertBuilder {
    private var dismissable: Boolean = false
    private var cancelable = true
    private var title: String? = null
    private val titleColor = AppUtils.getColor(R.color.a3u)
    private var description: CharSequence? = null
    private val descriptionColor = AppUtils.getColor(R.color.a3w)
    private val gravity = Gravity.START or Gravity.LEFT
    private val buttonActions = mutableMapOf<UIDesignCommonButton, AlertButtonAction?>()
    private var host: AlertHost? = null

    private var view: View? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setDescription(description: CharSequence) {
        this.description = description
    }

    /**
     * The builder is passed to the dialog's initBuilder.
     */
    fun build(): CommonAlertDialog {
        return CommonAlertDialog().apply { initBuilder(this@CommonAlertBuilder) }
    }

    fun addButton(
        context: Context?,
        @StyleRes style: Int,
        text: String?,
        action: AlertButtonAction?,
    ) {
        // Without a context or text, the button is not added.
        if (context == null || text == null) return
        // Each call keys a new button, so none replaces another, and mutableMapOf keeps the order
        // of addition.
        buttonActions[UIDesignCommonButton(context, style).apply {
            setText(text)
            // 20 dp of padding on the left and right; full width and 48 dp high.
            setPadding(dpToPx(20f), 0, dpToPx(20f), 0)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(48f).toInt())
        }] = action
    }
}
