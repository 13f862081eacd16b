package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.view.ViewTreeObserver;
import android.view.View;

public final class FirstDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final BootMonitor tracker;
    public final View view;

    public FirstDrawListener(BootMonitor bootMonitor, View frameLayout) {
        this.tracker = bootMonitor;
        this.view = frameLayout;
    }

    /**
     * Records, as t1, the time of the target page's first frame only. Removing itself leaves later
     * frames out, and returning true lets this draw go ahead.
     */
    @Override
    public final boolean onPreDraw() {
        BootMonitor tracker = this.tracker;
        tracker.bootStat.t1 = SystemClock.elapsedRealtime();
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);

        return true;
    }
}
