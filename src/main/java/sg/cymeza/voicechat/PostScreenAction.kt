/*
 * Runs one of three screen actions chosen by kind, casting the held LifecycleProvider to the
 * screen that action needs. Kind 0 moves a PostAudioActivity from mode 2 back to mode 0. Kind 1
 * inflates the view stub of a PostDetailFragment and returns a ButtonsBinding over it. Every other
 * kind clears the location keyword of a PostPublishLocationComponent. If the holder and kind don't
 * match, the cast throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.pkd.ShapeConstraintLayout
import sg.dalvadex.live.pkd.ShapeTextView
import sg.dalvadex.live.post.audio.PostAudioActivity
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.publish.component.PostPublishLocationComponent

internal class PostScreenAction(
    private val stringHolder: LifecycleProvider,
    private val kind: Int
) : () -> Any? {
    /**
     * Returns the ButtonsBinding for kind 1 and Unit for every other kind, so the return type is
     * Any.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val activity = stringHolder as PostAudioActivity
                // Only mode 2 is handled. The record view is shown again, and mode is reset to 0
                // before refreshViews, so the refresh sees the new mode. Any other mode does
                // nothing.
                if (activity.mode == 2) {
                    activity.recordViewHolder.show()
                    activity.mode = 0
                    activity.refreshViews()
                }
                return Unit
            }
            1 -> {
                val root: View = (stringHolder as PostDetailFragment).binding.viewStub.inflate()
                // missingId is updated before each lookup, so the first of the five children that
                // is absent is named in the NullPointerException. For example, if btn_debug is
                // missing, the message names btn_debug.
                var missingId = R.id.btn_copy_post_id
                val childBtnCopyPostId = ViewBindingUtils.findChildViewById(R.id.btn_copy_post_id, root) as ShapeTextView?
                if (childBtnCopyPostId != null) {
                    missingId = R.id.btn_copy_user_id
                    val childBtnCopyUserId = ViewBindingUtils.findChildViewById(R.id.btn_copy_user_id, root) as ShapeTextView?
                    if (childBtnCopyUserId != null) {
                        missingId = R.id.btn_debug
                        val childBtnDebug = ViewBindingUtils.findChildViewById(R.id.btn_debug, root) as ShapeTextView?
                        if (childBtnDebug != null) {
                            missingId = R.id.layout_info
                            val childLayoutInfo =
                                ViewBindingUtils.findChildViewById(R.id.layout_info, root) as ShapeConstraintLayout?
                            if (childLayoutInfo != null) {
                                missingId = R.id.tv_info
                                val childTvInfo = ViewBindingUtils.findChildViewById(R.id.tv_info, root) as TextView?
                                if (childTvInfo != null) {
                                    // root is cast to ConstraintLayout, so a stub layout with a
                                    // different root type throws ClassCastException.
                                    return ButtonsBinding(
                                        root as ConstraintLayout,
                                        childBtnCopyPostId,
                                        childBtnCopyUserId,
                                        childBtnDebug,
                                        childLayoutInfo,
                                        childTvInfo
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                // The attached location is removed: the shown name is cleared, which also drops the location.
                (stringHolder as PostPublishLocationComponent).viewModel.setKeyword(null)
                return Unit
            }
        }
    }
}
