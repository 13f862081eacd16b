/*
 * Click handler for the picture preview fragment that closes the fragment's image viewer, read at
 * click time. When that field is null, the click does nothing.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.picture.PicMsgPreviewFragment;
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;

public final class PicPreviewClickListener implements View.OnClickListener {
    public final PicMsgPreviewFragment fragment;

    public PicPreviewClickListener(PicMsgPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ImVideoPicViewer imageSource = fragment.imageSource;
        if (imageSource != null) {
            imageSource.closeViewer();
        }
    }
}
