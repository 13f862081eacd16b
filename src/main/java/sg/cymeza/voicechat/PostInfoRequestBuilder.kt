/*
 * Configures a batch post-lookup request for one post id. It asks for the primary port keys plus
 * key 28 on posts and the contact projection keys on users, then logs the filled request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaPostByPostIdReq

class PostInfoRequestBuilder(val postId: Long) : (PCS_BatchGetTiebaPostByPostIdReq) -> Unit {
    override fun invoke(req: PCS_BatchGetTiebaPostByPostIdReq) {
        req.resetOperateFrom()
        req.setPostList(ListUtils4.toArrayList(arrayOf(postId)))
        val postKeys = req.getPostKeys()
        postKeys.addAll(PortTable.primaryPorts)
        postKeys.add(28.toShort())
        req.getUserKeys().addAll(ContactProjections.contactProjection)
        AppLog.info("PostDetailViewModel", "fetchPostInfo request: $req")
    }
}
