package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.post.audio.PostAudioActivity
import sg.dalvadex.live.post.detail.PostDetailActivity
import sg.dalvadex.live.post.list.BasePostListFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.publish.component.PostPublishLocationComponent

/**
 * Post screens' callbacks, picked by kind: 0 the audio post screen's record view play state (the
 * replay icon and hint follow it); 1 a post tapped in a post list tab opens its detail page; 2 the
 * publish page's location name (keywordLiveData), shown in the location entry with its remove icon.
 */
class PostCallbackDispatcher(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as PostAudioActivity
                activity.hasRecording = value as Boolean
                activity.refreshViews()
            }
            1 -> {
                val fragment = target as BasePostListFragment
                val post = value as PostInfoStruct
                // Nothing opens once the tab is detached.
                val context = fragment.context ?: return
                PostDetailActivity.Starter.start(context, post, "1")
            }
            2 -> {
                val component = target as PostPublishLocationComponent
                val keyword = value as String?
                val binding = component.support.binding
                binding.titleText.text = keyword ?: ""
                // The remove icon shows only while a location is attached.
                binding.closeIcon.visibility = if (keyword.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
