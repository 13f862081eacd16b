package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.imchat.video.VideoMsgPreviewFragment

/**
 * Long press on a previewed video: a one-item menu whose save item hands the video message to the
 * viewer's listener, as the picture page does. Nothing is shown without a viewer.
 */
class VideoPreviewLongClick(private val fragment: VideoMsgPreviewFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val viewer = fragment.picViewer ?: return false
        val message = fragment.message
        ConfirmDialogBuilder().also { builder ->
            builder.addItem(NewResourceUtils.getStringSafe(R.string.a2e))
            builder.style = PictureMessageListener(viewer, message)
        }.build().show(viewer.host.getHostFragmentManager())
        return true
    }
}
