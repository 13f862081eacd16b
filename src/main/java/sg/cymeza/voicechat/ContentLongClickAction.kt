package sg.cymeza.voicechat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import sg.dalvadex.live.post.detail.PostDetailFragment

/** Long press on the post text: copies the text to the clipboard. */
class ContentLongClickAction(private val fragment: PostDetailFragment) : (String?) -> Unit {
    override fun invoke(text: String?) {
        if (text.isNullOrEmpty()) return
        val context = fragment.context ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("post_content", text))
    }
}
