/*
 * Forwards a picked media list to the publish component's adapter.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.publish.component.PostPublishMediaComponent

class PostPublishMediaListHandler (val component: PostPublishMediaComponent) : Function1<List<PickerItem>?,Unit> {

    override fun invoke(items: List<PickerItem>?) {
        // A null list throws at the !!.
        component.mediaAdapter.submitList(items!!)
    }
}
