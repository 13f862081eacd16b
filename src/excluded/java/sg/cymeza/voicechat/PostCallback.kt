/*
 * Function object that routes one callback argument by slot. Slot 0 opens a clicked post picture,
 * and slot 1 submits a notice list and stops both refresh indicators. Any other slot fills a
 * report from host and arg.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PictureInfoStruct
import sg.dalvadex.live.post.notice.PostNoticeFragment
import sg.dalvadex.live.post.report.PostDetailReporter

class PostCallback(
    private val host: Any,
    private val slot: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (slot) {
            0 -> (host as PostDetailFragment).handleClickPicture(arg as PictureInfoStruct)
            1 -> {
                val fragmentHost = host as PostNoticeFragment
                @Suppress("UNCHECKED_CAST")
                val newList = arg as List<PostNoticeItem>
                fragmentHost.adapter.submitList(newList)
                // The adapter is updated even when binding is null; only the refresh layout calls
                // are skipped.
                if (fragmentHost.binding != null) {
                    fragmentHost.binding.refreshLayout.setRefreshing(false)
                    fragmentHost.binding.refreshLayout.setLoadingMore(false)
                }
            }

            else -> PostDetailReporter.fillReport(host as String, arg as PostDetailReporter)
        }
    }
}
