/*
 * Click listener whose onClick reads PicturePreviewFragment.DEFAULT_INDEX into a local variable
 * and changes no state.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.post.preview.PicturePreviewFragment;

public final class PreviewClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        int position = PicturePreviewFragment.DEFAULT_INDEX;
    }
}
