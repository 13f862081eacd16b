/*
 * Text watcher that, after every edit, emits the trimmed text of the publish input field into the
 * view model's loadingState.
 */
package sg.cymeza.voicechat

import android.text.Editable

import sg.dalvadex.live.post.publish.component.PostPublishTextComponent

class PublishTextWatcher(component: PostPublishTextComponent) : EmptyTextWatcher() {

    val component: PostPublishTextComponent

    init {
        this.component = component
    }

    override fun afterTextChanged(s: Editable) {
        val viewModel = this.component.viewModel.value
        val str = viewModel
        BaseViewModel.emitValue(
            str.loadingState,
            this.component.support.binding.inputEdit.text.toString().trim())
    }
}
