/*
 * A closed set of list row models, so a when over PostListItem can cover every row kind without an
 * else branch; each case carries only the data its row shows.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.struct.PictureInfoStruct
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct

sealed class PostListItem {
    data class AllItemData(val postInfo: PostInfoStruct) : PostListItem()
    data class PostItemData(val postInfo: PostInfoStruct) : PostListItem()
    data class OperateItemData(val postInfo: PostInfoStruct) : PostListItem()
    data class EmptyItemData(val title: String, val desc: String? = null) : PostListItem()
    data class NoMoreItemData(val text: String) : PostListItem()

    data class ContentItemData(val text: String?) : PostListItem()
    data class ImageItemData(val pictureInfo: PictureInfoStruct) : PostListItem()
    data class AudioItemData(val audioUrl: String?, val period: Int) : PostListItem()
    data class InfoItemData(val postInfo: PostInfoStruct?) : PostListItem()

    /**
     * count is a var, so it can be changed in place; because this is a data class, its equals and
     * hashCode change with it.
     */
    data class CommentTitleItemData(var count: Int) : PostListItem()
    data class CommentItemData(val postUid: Int, val info: PostCommentInfoStruct) : PostListItem()
}
