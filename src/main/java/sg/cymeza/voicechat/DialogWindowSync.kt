/*
 * A Runnable that does one of two jobs chosen by mode. Mode 0 copies the host activity's system
 * bar style onto a dialog's window. Any other mode replaces the puller's room tags with tags
 * parsed from a JSON string.
 */
package sg.cymeza.voicechat

import android.view.Window
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import android.view.WindowManager
import sg.ixvalin.live.uidesign.dialog.base.SimpleDialogFragment

internal class DialogWindowSync(
        private val mode: Int, private val owner: Any, private val payload: Any?
) : Runnable {
    override fun run() {
        // The owner and payload are cast to the types each branch expects, so a mode paired with
        // the wrong objects throws ClassCastException.
        when (mode) {
            0 -> {
                val fragment = owner as SimpleDialogFragment
                val window = payload as Window?
                val activity = fragment.activity
                // The window is changed only while the fragment is added and still has an
                // activity. Otherwise the run does nothing.
                if (activity != null && window != null && fragment.isAdded) {
                    // 与宿主Activity保持一致的系统栏样式
                    window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility
                    // Clearing FLAG_NOT_FOCUSABLE lets the dialog window take focus and key input.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
            }
            else -> {
                // The cached tags JSON replaces the in-memory room tags.
                val callback = owner as TagsLoadCallback
                val list = GsonUtils.jsonToList(RoomTag::class.java, payload as String)
                // The tags are cleared before the null check, so when jsonToList returns null the
                // puller is left with no tags.
                callback.puller.roomTags.clear()
                if (list != null) {
                    callback.puller.roomTags.addAll(list)
                }
            }
        }
    }
}
