package sg.cymeza.voicechat

import android.widget.EditText

/** Watches a text input once it is attached (DispatchTask4 kind 2 hands it each EditText). */
interface InputViewObserver {
    fun observe(editText: EditText)
}
