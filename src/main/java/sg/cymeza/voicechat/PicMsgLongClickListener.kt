/*
 * A long press on a previewed picture message opens a one-item confirm dialog, built with string
 * a2e. PictureMessageListener, given the viewer and the message, handles the dialog's choice.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.imchat.picture.PicMsgPreviewFragment
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer

class PicMsgLongClickListener(private val fragment: PicMsgPreviewFragment) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // If the image source or the message is missing, no dialog opens. Every path returns
        // false, so the long click is never reported as consumed.
        val imageSource = fragment.imageSource ?: return false
        val message = fragment.message
        imageSource.let { viewer ->
            message ?: return false
            ConfirmDialogBuilder().also { builder ->
                builder.addItem(NewResourceUtils.getStringSafe(R.string.a2e))
                builder.style = PictureMessageListener(
                    viewer,
                    message
                )
            }.build().show((viewer.host as ComponentHost).getHostFragmentManager())
        }
        return false
    }
}
