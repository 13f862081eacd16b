package sg.cymeza.voicechat

import android.view.View
import android.widget.EditText

/** Empties the given text field on click, whatever it held. */
class ClearTextOnClickListener(private val editText: EditText) : View.OnClickListener {
    override fun onClick(view: View) {
        editText.setText("")
    }
}
