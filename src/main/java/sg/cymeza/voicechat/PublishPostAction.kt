/*
 * Publishes a post when invoked. Text longer than delayMillis stops with a toast. Otherwise it
 * shows the content, hides the keyboard, records pageIndex and sends.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.publish.component.PostPublishTopComponent

 class PublishPostAction(private val component: PostPublishTopComponent) :
    () -> Unit {
    override fun invoke() {
        with(component) {
            // Text longer than the allowed limit: show a hint instead of publishing
            if ((viewModel.loadingState.value?.length ?: 0) > delayMillis) {
                showToast(
                    0,
                    NewResourceUtils.getString(R.string.aqv, delayMillis)
                )
                return
            }
            setContentVisible(true)
            mSupportActivity.hideKeyboard()
            viewModel.pageIndex = mSupportActivity.getStatus()
            viewModel.sendPublishPost()
        }
    }
}
