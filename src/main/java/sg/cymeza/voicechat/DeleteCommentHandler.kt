/*
 * Asks for confirmation before a post comment is deleted. Each invocation builds a
 * PostConfirmDialog whose confirm action is a DeleteCommentCallback bound to this fragment and the
 * chosen comment; cancelling has no handler. Nothing is shown when the fragment has no activity.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.dialog.PostConfirmDialog
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

class DeleteCommentHandler(@JvmField val fragment: PostDetailFragment) : Function1<PostCommentInfoStruct, Unit> {

    override fun invoke(postCommentInfoStruct: PostCommentInfoStruct) {
        LogFacade.info("PostDetailFragment", "handleDeleteComment")
        if (postCommentInfoStruct != null) {
            // Null when the fragment is not attached; then the callback below is built but never
            // used.
            val activity: FragmentActivity? = fragment.activity
            val deleteCommentCallback = DeleteCommentCallback(fragment, postCommentInfoStruct)
            if (activity != null) {
                val postConfirmDialog = PostConfirmDialog()
                // Each text tries NewResourceUtils first and falls back to ResourceUtils if it
                // throws any Exception, so a failure there still gives a title.
                val title: String = try {
                    NewResourceUtils.getString(R.string.aq4)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.aq4)
                }
                postConfirmDialog.title = title
                val description: String = try {
                    NewResourceUtils.getString(R.string.aq1)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.aq1)
                }
                postConfirmDialog.description = description
                val confirmText: String = try {
                    NewResourceUtils.getString(R.string.apz)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.apz)
                }
                postConfirmDialog.confirmText = confirmText
                // Confirming runs the callback with the fragment and comment captured above.
                postConfirmDialog.onConfirm = deleteCommentCallback
                val cancelText: String = try {
                    NewResourceUtils.getString(R.string.aq0)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.aq0)
                }
                postConfirmDialog.cancelText = cancelText
                postConfirmDialog.onCancel = null
                // The dialog is added to the activity's fragment manager under the tag
                // "PostConfirmDialog".
                postConfirmDialog.show(activity.supportFragmentManager, "PostConfirmDialog")
            }
        }
    }
}
