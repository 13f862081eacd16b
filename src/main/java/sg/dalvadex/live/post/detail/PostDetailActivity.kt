/*
 * Opens a post detail screen. Starter.start packs a PostInfoStruct and an entry-source string into
 * the intent under fixed keys. onCreate inflates the screen's layout and hands its root to the
 * edge-to-edge base class.
 */
package sg.dalvadex.live.post.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import sg.cymeza.voicechat.EdgeToEdgeActivity
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostDetailActivity : EdgeToEdgeActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, so the root's own layout params are not
        // applied. The cast below throws if the layout's root is not a ConstraintLayout.
        val view: View = layoutInflater.inflate(R.layout.vs, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as ConstraintLayout
        setEdgeToEdgeContent(layout)
    }

    object Starter {
        @JvmStatic
        fun start(context: Context, info: PostInfoStruct, enterFrom: String) {
            val intent = Intent(context, PostDetailActivity::class.java).apply {
                putExtra("key_post_info", info)
                putExtra("key_enter_from", enterFrom)
            }
            context.startActivity(intent)
        }
    }
}
