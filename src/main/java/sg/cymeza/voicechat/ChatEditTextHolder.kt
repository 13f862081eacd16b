package sg.cymeza.voicechat

import android.view.View
import android.widget.EditText

/** The room chat input box with its emoji panel: the panel view, its tab controller, and the keyboard height the panel opens at. */
class ChatEditTextHolder(val editText: EditText) {
    /** The emoji panel view; hidden until the emoji switch shows it. */
    var anchorView: View? = null

    /** The last keyboard height; 0 until the keyboard has been shown. */
    var state: Int = 0

    /** Emoji tabs of the live room panel scene (1). */
    val tabLayout: ExpressionTabViewLayout = ExpressionTabViewLayout(1, null)
}
