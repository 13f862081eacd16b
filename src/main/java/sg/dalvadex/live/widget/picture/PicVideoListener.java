/*
 * Forwards video events to PicFragment's play overlay through the holder's owner; only start and
 * completion act, while error, progress and state changes are ignored.
 */
package sg.dalvadex.live.widget.picture;

import sg.cymeza.voicechat.AppUtils3;
import sg.dalvadex.live.imchat.widget.TextureVideoView;
import android.view.View;

public final class PicVideoListener implements TextureVideoView.VideoListener {
    public final PicFragment.VideoHolder holder;

    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onProgressUpdate(int i) {
    }

    @Override
    public final void onStateChanged(TextureVideoView.State state) {
    }

    public PicVideoListener(PicFragment.VideoHolder videoHolder) {
        this.holder = videoHolder;
    }

    @Override
    public final void onVideoStarted() {
        // Only local-match items hide the overlay on start; for others it stays as the tap handler
        // left it.
        if (this.holder.owner.hasLocalMatch()) {
            AppUtils3.setVisibility(View.GONE, this.holder.owner.videoPlayView);
        }
    }

    @Override
    public final void onVideoCompletion() {
        // Local-match videos loop while the fragment is visible; otherwise the overlay returns.
        if (this.holder.owner.hasLocalMatch() && this.holder.owner.getUserVisibleHint()) {
            AppUtils3.setVisibility(View.GONE, this.holder.owner.videoPlayView);
            this.holder.videoView.start();
        } else {
            AppUtils3.setVisibility(View.VISIBLE, this.holder.owner.videoPlayView);
        }
    }
}
