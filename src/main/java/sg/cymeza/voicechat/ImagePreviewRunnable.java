/*
 * Shows the loaded image in a picture preview fragment, or its expired view when no path came
 * back.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import sg.dalvadex.live.imchat.picture.PicMsgPreviewFragment;

public final class ImagePreviewRunnable implements Runnable {
    public final PicMsgPreviewFragment fragment;
    public final String imagePath;

    public ImagePreviewRunnable(PicMsgPreviewFragment fragment, String imagePath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        int initialValue = PicMsgPreviewFragment.INITIAL_VALUE;
        PicMsgPreviewFragment fragment = this.fragment;
        // Throws a NullPointerException here if the fragment is null, before anything is logged or
        // changed.
        fragment.getClass();
        String path = this.imagePath;
        AppLog.info("PicMsgPreviewFragment", "handleImage() path: " + path);
        fragment.progressBar.setVisibility(View.GONE);
        // The progress bar is already hidden for both outcomes. A null or empty path only shows
        // the expired view. A real path loads as a file URI and hides both the thumbnail and the
        // expired view.
        if (TextUtils.isEmpty(path)) {
            fragment.expiredView.setVisibility(View.VISIBLE);
        } else {
            fragment.photoView.setImageURI(Uri.fromFile(new File(path)));
            fragment.thumbView.setVisibility(View.GONE);
            fragment.expiredView.setVisibility(View.GONE);
        }
    }
}
