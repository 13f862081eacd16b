/*
 * Shows a post's author in the detail screen's title, loads the author's avatar when a URL is
 * present, and hands the post to the fragment's debug helper. A null post sets the name to an
 * empty string.
 */
package sg.cymeza.voicechat

import com.yy.iheima.image.avatar.YYAvatar
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostInfoBinder(
    private val fragment: PostDetailFragment
) : (@ParameterName("postInfo") PostInfoStruct?) -> Unit {
    override fun invoke(postInfo: PostInfoStruct?) {
        fragment.binding.layoutTitle.tvName.text = postInfo?.userInfo?.nickName ?: ""
        val avatarView = fragment.binding.layoutTitle.avatar
        val userId = postInfo?.postUid
        val avatarUrl = postInfo?.userInfo?.avatarUrl
        // The avatar is loaded only when isNotEmptyString accepts the URL. Otherwise the view
        // keeps whatever image it already showed.
        if (avatarUrl.isNotEmptyString()) {
            (avatarView as YYAvatar).loadUrl(avatarUrl)
        }
        // The debug helper receives the post even when it is null.
        fragment.debugHelper.postInfo = postInfo
        YYLog.info("PostDetailDebugHelper", "setPostInfo")
    }
}
