/*
 * Drives the top bar of the post publishing screen. A tap on the shape container calls the
 * activity's back handling, and a tap on the hint text runs a publish action. Observers on the
 * PublishViewModel enable the hint text, show progress in it, finish the activity on success and
 * hide the empty state on error. The view model is obtained through the host activity's
 * viewModelStore.
 */
package sg.dalvadex.live.post.publish.component

import androidx.core.view.isVisible
import sg.cymeza.voicechat.KeyboardHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PublishPostAction
import sg.cymeza.voicechat.PublishViewModel
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.viewModels

class PostPublishTopComponent(
    lifecycleOwner: LifecycleProvider,
    support: KeyboardHost,
) : AbsPostPublishComponent(lifecycleOwner, support) {
    /** The post text's maximum length; longer text is refused with a toast. */
    val delayMillis = 3000

    /** The publish screen, which hides the keyboard and holds the audio duration. */
    val mSupportActivity: KeyboardHost
        get() = support

    fun showToast(type: Int, text: String) {
        ToastUtils.showToast(type, text)
    }

    fun setContentVisible(visible: Boolean) {
        support.binding.emptyState.root.isVisible = visible
        support.binding.emptyState.root.setDebouncedClickListener { }
    }

    val viewModel by viewModels<PublishViewModel> {
        // The !! throws if no activity is attached at the moment the store is requested.
        getActivity()!!.viewModelStore
    }

    override fun onCreate() {
        super.onCreate()
        support.binding.shapeContainer.setDebouncedClickListener { getActivity()?.onBackPressed() }
        // Each tap builds a new PublishPostAction, with this component as its argument.
        support.binding.hintText.setDebouncedClickListener { PublishPostAction(this).invoke() }

        // 监听发送按钮状态
        viewModel.combinedResult.observe(this) { enabled ->
            support.binding.hintText.isEnabled = enabled
        }
        // Replaces the hint text's label with the percentage, so a progress of 42 shows as "42%".
        viewModel.progressLiveData.observe(this) { progress ->
            support.binding.hintText.text = "$progress%"
        }
        viewModel.successLiveData.observe(this) { getActivity()?.finish() }
        viewModel.errorLiveData.observe(this) { setContentVisible(false) }
    }
}
