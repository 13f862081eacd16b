/*
 * Keeps an optional debug binding and post info per instance, and offers a static helper that puts
 * non-empty text on the system clipboard as plain text and then shows a short toast.
 */
package sg.cymeza.voicechat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class ClipboardHelper {
    var debugInfo:ButtonsBinding? = null

    var postInfo:PostInfoStruct? = null

    companion object {
        @JvmStatic
        fun copyToClipboard(text: String?) {
            // Null or empty text returns at once, so no clip is set and no toast appears.
            if (text.isNullOrEmpty()) return
            try {
                val clip = ClipData.newPlainText("moment debug", text)
                val clipboard = AppContext2.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(clip)
                // The toast still shows when the clipboard service could not be cast, because the
                // safe call just skips setting the clip.
                ToastUtils.showToast(Toast.LENGTH_SHORT, "Got it")
            } catch (e: Exception) {
                // 复制失败时忽略
            }
        }
    }
}
