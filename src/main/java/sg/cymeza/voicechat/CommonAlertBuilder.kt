/*
 * Collects the settings for a CommonAlertDialog: title, description, colours, a custom view,
 * buttons with their actions and an optional check row. build gives the builder itself to a new
 * dialog's initBuilder, which reads these fields, so they must be set before build is called. The
 * add* getters and runners let the dialog read the check row and fire its actions.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog

class CommonAlertBuilder {
    var dismissable: Boolean = false
    var cancelable = true
    /**
     * The JvmName annotations keep these property setters from clashing on the JVM with the
     * explicit setTitle(String) and setDescription(CharSequence) below.
     */
    @set:JvmName("setTitleOrNull") var title: String? = null
    val titleColor = ResourceHelper.getColor(R.color.a3u)
    @set:JvmName("setDescriptionOrNull") var description: CharSequence? = null
    val descriptionColor = ResourceHelper.getColor(R.color.a3w)
    val descriptionGravity = Gravity.START or Gravity.LEFT
    /**
     * Keys each created button view to its click action, which may be null.
     */
    val buttonActions = mutableMapOf<UIDesignCommonButton, Action3?>()
    var host: AlertHost? = null
    /**
     * Nothing in this class changes it from false, so isCancelBtnVisible reports false unless
     * something else sets it.
     */
    private var cancelBtnVisible = false

    var customView: View? = null

    /** The optional check row: its text, its initial state, and what runs on a toggle and on dismissal. */
    var additionalConditionDescription: CharSequence? = null
    var additionalConditionSelected = false
    var additionalConditionOnClick: Action3? = null
    var additionalConditionSelectedHandler: ((Boolean) -> Unit)? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setDescription(description: CharSequence) {
        this.description = description
    }

    fun isCancelBtnVisible(): Boolean = cancelBtnVisible

    fun addAdditionalConditionDescription(): CharSequence? = additionalConditionDescription

    fun addAdditionalConditionSelected(): Boolean = additionalConditionSelected

    /**
     * Runs the toggle action if one was set; with none, nothing happens.
     */
    fun addAdditionalConditionOnClickAction() {
        additionalConditionOnClick?.execute()
    }

    /**
     * Passes the row's selected state to the handler, if one was set.
     */
    fun addAdditionalConditionSelectedHandler(selected: Boolean) {
        additionalConditionSelectedHandler?.invoke(selected)
    }

    fun build(): CommonAlertDialog {
        return CommonAlertDialog().apply { initBuilder(this@CommonAlertBuilder) }
    }

    fun addButton(
        activity: Context?,
        @StyleRes flag: Int,
        title: String?,
        listener: Action3?,
    ) {
        // A missing context or title means no button is added, without any error.
        if (activity == null || title == null) return
        buttonActions[UIDesignCommonButton(activity, flag).apply {
            setText(title)
            // Each button gets 20 dp of horizontal padding and a full-width layout 48 dp tall.
            setPadding(dpToPx(20f), 0, dpToPx(20f), 0)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(48f).toInt())
        }] = listener
    }
}
