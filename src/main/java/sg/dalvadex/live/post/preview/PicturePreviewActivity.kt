/*
 * Shows a full-screen preview screen on a black background, and PreviewLauncher builds the intent
 * that opens it. onCreate inflates its layout, wraps the root in a binding and hands it to the
 * edge-to-edge setup. start stores the post, picture index and entry source as extras, under the
 * same keys that PicturePreviewFragment reads from its host activity's intent.
 */
package sg.dalvadex.live.post.preview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.EdgeToEdgeActivity
import sg.cymeza.voicechat.EmptyLayoutBinding
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PicturePreviewActivity  : EdgeToEdgeActivity() {
    lateinit var binding: EmptyLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.vq, null, false) ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the root of R.layout.vq is not a ConstraintLayout.
        binding = EmptyLayoutBinding(view as ConstraintLayout)
        setEdgeToEdgeContent(binding.root)

        binding.root.setBackgroundColor(Color.BLACK)
    }

    object PreviewLauncher {
        @JvmStatic
        fun start(context: FragmentActivity, info: PostInfoStruct, index: Int, enterFrom: String) {
            val intent = Intent(context, PicturePreviewActivity::class.java)
                .apply {
                    putExtra("key_post_info", info)
                    putExtra("key_picture_index", index)
                    putExtra("key_enter_from", enterFrom)
                }

            context.startActivity(intent)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
