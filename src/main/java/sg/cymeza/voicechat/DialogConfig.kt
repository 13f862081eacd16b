package sg.cymeza.voicechat

import android.graphics.drawable.Drawable

/** What the common select dialog shows: its texts, backgrounds, rows and selection mode. */
class DialogConfig {
    var title: String? = null
    var confirmText: String? = null
    /** An empty cancel text hides the cancel button. */
    var cancelText: String? = null

    var background: Drawable? = null
    /** A drawable shown on top of the dialog; 0 for none. */
    var iconRes: Int = 0
    var cancelBackground: Drawable? = null
    var backgroundResId: Int = 0

    var transparentStatusBar: Boolean = false
    var fitImmersive: Boolean = false
    var adjustWindowFlags: Boolean = false

    /** The rows; a row with mode 2 starts selected. */
    val showList: MutableList<TextHolder> = ArrayList()
    val items: MutableList<TextHolder>
        get() = showList

    /** One row at a time, as the index listener takes it (no caller asks for several). */
    var singleChoice: Boolean = true
    var multiSelect: Boolean
        get() = !singleChoice
        set(value) {
            singleChoice = !value
        }

    /** Called with the chosen rows when the dialog is submitted. */
    var submitCallback: ((List<TextHolder>) -> Unit)? = null
    /** Told when the user confirms the dialog. */
    var confirmCallback: ConfirmCallback? = null

    /** When set, confirm hands the chosen row index to it instead of building a report. */
    var indexListener: IndexListener2? = null
    val useIndexListener: Boolean
        get() = indexListener != null

    /** The report a confirm completes (reason, second dialog, photos), set by the report dialogs. */
    var reasonHolder: ReasonHolder? = null

    /** Shows a close button on the dialog. */
    var showClose: Boolean = false

    /** Told when a row is selected or unselected. */
    var callback: ItemSelectionCallback? = null
    var itemSelectCallback: ItemSelectionCallback?
        get() = callback
        set(value) {
            callback = value
        }

    var backgroundDrawable: Drawable?
        get() = background
        set(value) {
            background = value
        }

    var cancelBackgroundDrawable: Drawable?
        get() = cancelBackground
        set(value) {
            cancelBackground = value
        }
}
