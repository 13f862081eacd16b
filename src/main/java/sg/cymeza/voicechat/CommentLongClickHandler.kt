/*
 * Reacts to a long click on a post comment by offering a one-item confirm dialog whose selection
 * is passed to ImpeachCommentHandler through TabSelectListener2. The click is dropped when the
 * fragment has no activity or when the comment was written by the current user.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.FragmentActivity
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

class CommentLongClickHandler(
    val fragment: PostDetailFragment,
) : (PostCommentInfoStruct) -> Unit {

    override fun invoke(comment: PostCommentInfoStruct) {
        LogFacade.info("PostDetailFragment", "handleCommentLongClick")
        // A fragment detached from its activity yields null here, so the click does nothing.
        val activity = fragment.getActivity() ?: return
        if (comment.commenterUid == UserInfoHelper.getSafeUserInfo().getUidOrZero()) {
            LogFacade.info("PostDetailFragment", "handleCommentLongClick is my self")
            return
        }
        showImpeachDialog(activity, comment)
    }

    private fun showImpeachDialog(
        activity: FragmentActivity,
        comment: PostCommentInfoStruct,
    ) {
        // No dialog is shown when activity.supportFragmentManager returns null.
        val fragmentManager = activity.supportFragmentManager ?: return
        val handler = ImpeachCommentHandler(activity, comment)

        // Rounded rectangle with 12 dp corners, converted to pixels, used below as the dialog
        // icon.
        val background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ThemeUtils.BG_COLOR_RES
            setCornerRadius(DimenUtils.dpToPx(12).toFloat())
        }

        ConfirmDialogBuilder().apply {
            icon = background.createDrawable()
            setTitle(NewResourceUtils.getString(R.string.cr))
            addItemWithFlag(
                run {
                    // The item label is read through NewResourceUtils; if that throws, the same
                    // string id is read through ResourceUtils.
                    try {
                        NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq9)
                    } catch (e: Exception) {
                        ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq9)
                    }
                },
                true,
            )
            listener = TabSelectListener2(handler)
            isRightChosen = false
        }.build().show(fragmentManager)
    }
}
