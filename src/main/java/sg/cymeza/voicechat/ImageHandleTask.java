/*
 * Runnable that logs the image-handling result for a PicMsgPreviewFragment, then hides its
 * progress bar and shows its expired view.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.picture.PicMsgPreviewFragment;

public final class ImageHandleTask implements Runnable {
    public final PicMsgPreviewFragment fragment;
    public final boolean success;

    public ImageHandleTask(PicMsgPreviewFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = PicMsgPreviewFragment.INITIAL_VALUE;
        PicMsgPreviewFragment fragment = this.fragment;
        // getClass throws NullPointerException if the fragment is null.
        fragment.getClass();
        AppLog.info("PicMsgPreviewFragment", "handleImage() isSuccess: " + this.success);
        // Both views are switched whatever success holds; the flag appears only in the log line.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.expiredView.setVisibility(View.VISIBLE);
    }
}
