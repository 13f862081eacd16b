/*
 * Sets up the post's text field in the non-audio mode. It shows the edit field and attaches a text
 * watcher and a focus listener to it. When an audio URL is present, the field is hidden and gets
 * no listeners.
 */
package sg.dalvadex.live.post.publish.component

import android.view.View
import sg.cymeza.voicechat.KeyboardHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PostEditFocusListener
import sg.cymeza.voicechat.PublishTextWatcher
import sg.cymeza.voicechat.PublishViewModel
import sg.cymeza.voicechat.createComponentViewModelLazy

class PostPublishTextComponent(
    lifecycleOwner: LifecycleProvider,
    support: KeyboardHost
) : AbsPostPublishComponent(lifecycleOwner, support) {
    /**
     * Resolved from the activity's ViewModelStore; the text watcher and the focus listener reach
     * the shared state through it.
     */
    @JvmField
    val viewModel: Lazy<PublishViewModel> = createComponentViewModelLazy(
        this, PublishViewModel::class, { getActivity()!!.viewModelStore }, null
    )

    override fun onCreate() {
        super.onCreate()

        val audio = support.getName().isEmpty()
        val etContent = support.binding.inputEdit
        // audio is true when the URL is empty. For example, an empty URL makes the field VISIBLE,
        // and any non-empty URL makes it GONE.
        etContent.visibility = if (audio) View.VISIBLE else View.GONE
        if (audio) {
            etContent.addTextChangedListener(PublishTextWatcher(this))
            etContent.onFocusChangeListener = PostEditFocusListener(this)
        }
    }
}
