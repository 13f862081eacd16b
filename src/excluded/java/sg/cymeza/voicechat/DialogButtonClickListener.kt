package sg.cymeza.voicechat

import android.view.View

class DialogButtonClickListener(
    @JvmField val dialog: ButtonDialog,
    @JvmField val button: Map.Entry<*, *>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The dismiss listener runs before the button action. A null view throws here.
        dialog.dismissListener?.onDismiss(v!!)
        (button.value as ButtonAction?)?.onClicked()
    }
}
