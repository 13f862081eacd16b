package sg.dalvadex.live.post.publish.component

import androidx.core.view.isVisible
import sg.cymeza.voicechat.KeyboardHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PublishViewModel
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.viewModels

class PostPublishTopComponent(
    lifecycleOwner: LifecycleProvider,
    support: KeyboardHost,
) : AbsPostPublishComponent(lifecycleOwner, support) {
    private val durationMs = 3000

    fun setContentVisible(visible: Boolean) {
        support.controller().contentBinding.root.isVisible = visible
        support.controller().contentBinding.root.setDebouncedClickListener { }
    }

    /**
     * Taken from the host activity's store, so components of the same activity share one
     * PublishViewModel. The activity must be non-null when this is first read.
     */
    val viewModel by viewModels<PublishViewModel> {
        activity!!.viewModelStore
    }

    override fun onCreate() {
        super.onCreate()
        support.controller().ivBack.setDebouncedClickListener { onBackPressed() }
        support.controller().tvPost.setDebouncedClickListener { viewModel.submitPublish() }

        // 监听发送按钮状态
        viewModel.combinedResult.observe(this) { enabled ->
            support.controller().tvPost.isEnabled = enabled
        }
        // Upload progress replaces the post button's label, shown as e.g. "42%".
        viewModel.progressLiveData.observe(this) { progress ->
            support.controller().tvPost.text = "$progress%"
        }
        viewModel.successLiveData.observe(this) { activity?.finish() }
        // On error only the content is hidden and the screen stays open. Success instead finishes
        // the activity.
        viewModel.errorLiveData.observe(this) { setContentVisible(false) }
    }
}
