/*
 * Connects the form's location row to the shared view model. It observes keyword updates and adds
 * debounced click handlers to the row container and to the close icon.
 */
package sg.dalvadex.live.post.publish.component

import sg.cymeza.voicechat.KeyboardHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PostCallbackDispatcher
import sg.cymeza.voicechat.PostEntryAction
import sg.cymeza.voicechat.PostScreenAction
import sg.cymeza.voicechat.PublishViewModel
import sg.cymeza.voicechat.createComponentViewModelLazy
import sg.cymeza.voicechat.setDebouncedClickListener

class PostPublishLocationComponent(lifecycleOwner: LifecycleProvider, support: KeyboardHost):
    AbsPostPublishComponent(lifecycleOwner, support) {
    /**
     * Resolved lazily from the activity's ViewModelStore; getActivity()!! throws if it is first
     * read while the component is not attached to an activity.
     */
    val viewModel: PublishViewModel by createComponentViewModelLazy(
        this, PublishViewModel::class, { getActivity()!!.viewModelStore }, null
    )

    override fun onCreate() {
        super.onCreate()
        // The observer is tied to this component's lifecycle, so updates stop once the component
        // is destroyed.
        viewModel.keywordLiveData.observe(this, PostCallbackDispatcher(this, 2)::invoke)

        support.binding.listContainer.setDebouncedClickListener(PostEntryAction(this, 1))

        support.binding.closeIcon.setDebouncedClickListener(PostScreenAction(this, 2))
    }
}
