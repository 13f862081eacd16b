/*
 * Animates a fixed five-second save progress on the fragment's viewer. It reposts itself every 20
 * ms until 5000 ms have passed, then shows the progress as full.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

import sg.dalvadex.live.imchat.video.VideoMsgPreviewFragment;

public final class ProgressTickRunnable implements Runnable {
    public final VideoMsgPreviewFragment fragment;
    public final AtomicLong startTimeMillis;

    public ProgressTickRunnable(VideoMsgPreviewFragment fragment, AtomicLong startTimeMillis) {
        this.fragment = fragment;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void run() {
        VideoMsgPreviewFragment fragment = this.fragment;
        // A null viewer stops the loop without a final update.
        if (fragment.picViewer != null) {
            // startTimeMillis must come from SystemClock.elapsedRealtime, or the difference is
            // meaningless.
            long elapsed = SystemClock.elapsedRealtime() - this.startTimeMillis.get();
            if (elapsed < 5000L) {
                // For example, 1234 ms elapsed shows 1234 of 5000.
                fragment.picViewer.updateSaveProgress((int)elapsed, 5000, fragment.message);
                ThreadUtils2.postDelayed(this, 20L);
                return;
            }
            fragment.picViewer.updateSaveProgress(5000, 5000, fragment.message);
        }
    }
}
