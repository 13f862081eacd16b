package sg.cymeza.voicechat

import android.content.DialogInterface

/**
 * Adapter class that bridges Android's DialogInterface.OnDismissListener to Kotlin function.
 * Wraps a function reference and calls it when dialog is dismissed.
 */
class DismissListenerAdapter(
    val callback: ((DialogInterface) -> Unit)?
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // A null callback makes dismiss a no-op; a null dialog with a callback set throws.
        callback?.invoke(dialog!!)
    }
}
