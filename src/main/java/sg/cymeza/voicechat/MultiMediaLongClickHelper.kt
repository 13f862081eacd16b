/*
 * Shows a long-press menu dialog for a chat message over the current activity. showPopupWindow
 * stores the given listener, then builds the dialog only when the current activity is a
 * FragmentActivity, wiring item clicks to an ImMessageListener that holds this helper.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.fragment.app.FragmentActivity

import sg.ixvalin.sdk.message.datatype.ImMessage

class MultiMediaLongClickHelper(
    view: View,
    message: ImMessage?) {
    @JvmField
    val message: ImMessage?

    init {
        this.message = message
    }

    fun showPopupWindow(onPopupListener: PopupListener) {
        val activity = AppContext2.getCurrentActivity()
        // Without a current activity nothing is stored or shown; the problem is only logged.
        if (activity == null) {
            AppLog.error(TAG, "showPopupWindow activity null")
            return
        }
        this.listener = onPopupListener
        // Any other activity type keeps the stored listener but shows no dialog.
        if (AppContext2.getCurrentActivity() is FragmentActivity) {
            val fragmentActivity = AppContext2.getCurrentActivity() as FragmentActivity
            val builder = MenuDialogBuilder()
            builder.setTitle(NewResourceUtils.getString(R.string.cr))
            builder.addItemWithFlag(NewResourceUtils.getString(R.string.ic), true)
            builder.listener =
               ImMessageListener(this)
            // The extra item is added only for a non-null message whose msgType is 1.
            if (this.message != null && this.message.msgType.toInt() == 1) {
                builder.addItem(NewResourceUtils.getString(R.string.h4))
            }
            builder.visible = false
            builder.build().show(fragmentActivity.supportFragmentManager)
        }
    }

    interface PopupListener {
        fun onPopupAction()
    }

    @JvmField
    var listener: PopupListener? = null

    companion object {
        private const val TAG = "MultiMediaLongClickHelper"
    }
}
