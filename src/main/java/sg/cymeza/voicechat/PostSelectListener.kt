package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import sg.dalvadex.live.post.audio.PostAudioActivity
import sg.dalvadex.live.post.publish.PostPublishActivity
import sg.dalvadex.live.post.report.PostEditReporter

/**
 * PostSelectListener is responsible for handling the post type selection
 * based on the user's choice. The options include publishing a post or recording audio.
 */
class PostSelectListener(private val activity: Context, private val originContext: String) : MenuDialogAdapter.OnItemClickListener {

    /**
     * Called when a post type is selected from the provided list.
     *
     * @param index The index of the selected item in the list.
     * @param item The selected item's text flag (contains details of the item).
     */
    override fun onItemClick(index: Int, item: TextFlag?) {
        // Indices other than 0 and 1 are ignored.
        when (index) {
            0 -> {
                // Start PostPublishActivity
                val intent = Intent(activity, PostPublishActivity::class.java).apply {
                    putExtra("key_enter_from", originContext)
                    putExtra("key_audio_path", null as String?)
                    putExtra("key_audio_period", 0)
                }
                activity.startActivity(intent)
                // Only the text-post path records an edit action.
                PostEditReporter.reportEditAction(originContext, "0", "1")
            }
            1 -> {
                // Start PostAudioActivity
                val intent = Intent(activity, PostAudioActivity::class.java).apply {
                    putExtra("key_enter_from", originContext)
                }
                activity.startActivity(intent)
            }
        }
    }
}
