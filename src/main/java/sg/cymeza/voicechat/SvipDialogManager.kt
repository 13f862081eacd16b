package sg.cymeza.voicechat

import androidx.fragment.app.DialogFragment

/** The SVIP dialog currently on screen, closed before a status dialog replaces it. */
object SvipDialogManager {
    @JvmField
    var dialog: DialogFragment? = null
}
