package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class FirstDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final BootMonitor tracker;
    public final FrameLayout view;

    public FirstDrawListener(BootMonitor bootMonitor, FrameLayout frameLayout) {
        this.tracker = bootMonitor;
        this.view = frameLayout;
    }

    /**
     * Records the time of the first frame only. Removing itself leaves later frames out, and
     * returning true lets this draw go ahead.
     */
    @Override
    public final boolean onPreDraw() {
        BootMonitor t = this.tracker;
        t.bootStat.lastDrawTime = SystemClock.elapsedRealtime();
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);

        return true;
    }
}
