package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.post.list.struct.PostInfoStruct

/** The post detail debug panel: shown only while the debug switch is on; holds the shown post. */
class PostDetailDebugHelper {
    var postInfo: PostInfoStruct? = null

    fun setDebugView(binding: PostDebugInfoBinding) {
        binding.root.visibility = if (DebugFlags.isDebug()) View.VISIBLE else View.GONE
    }
}
