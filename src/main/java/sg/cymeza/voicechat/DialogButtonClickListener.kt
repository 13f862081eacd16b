/*
 * Dismisses the dialog through its presenter, then runs the button's Action3 if the entry holds
 * one.
 */
package sg.cymeza.voicechat

import android.view.View

class DialogButtonClickListener(
    @JvmField val dialog: BaseAreaView,
    @JvmField val button: Map.Entry<*, *>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.presenter?.onDismiss(v!!)
        (button.value as Action3?)?.execute()
    }
}
