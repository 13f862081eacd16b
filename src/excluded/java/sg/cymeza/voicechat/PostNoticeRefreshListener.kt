/*
 * Turns the notice fragment's pull-to-refresh and load-more gestures into coroutines launched in
 * its view model's scope. Refresh runs a NoticeLoadCoroutine and load-more runs a
 * LoadNoticesContinuation, each built around that view model.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.dalvadex.live.post.notice.PostNoticeFragment

class PostNoticeRefreshListener(f: PostNoticeFragment) : SimpleRefreshListener() {
    @JvmField
    val fragment: PostNoticeFragment
    /**
     * The view model is read from the fragment on every gesture rather than kept in a field.
     */
    override fun onLoadMore() {
        val postNoticeViewModel: NoticeViewModel = fragment.viewModel
        CoroutineLauncher.launch(
            postNoticeViewModel.getScope(), null, null,
            LoadNoticesContinuation(
                postNoticeViewModel, null
            ), 3
        )
    }

    override fun onRefresh() {
        val postNoticeViewModel: NoticeViewModel = fragment.viewModel
        CoroutineLauncher.launch(
            postNoticeViewModel.getScope(), null, null,
            NoticeLoadCoroutine(
                postNoticeViewModel, null
            ), 3
        )
    }

    init {
        fragment = f
    }
}
