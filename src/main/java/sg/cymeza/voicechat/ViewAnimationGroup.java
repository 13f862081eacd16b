/*
 * Starts a set of view animators together and reports on the group as a whole: listener.onShow
 * fires once when the first animator starts, and listener.onHide fires once when every animator
 * has finished. A shared callback counts finishes against the animator count. At the last one it
 * resets itself and clears running, so the group can be started again.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimationGroup {
    public final ArrayList<ViewAnimator> animators;
    public boolean running;
    public long startDelay;
    public ViewActionListener listener;
    public final TimeProvider callbackListener;
    public Interpolator interpolator;

    public ViewAnimationGroup() {
        this.animators = new ArrayList<>();
        // -1 means no override; start6 applies only a value of zero or more to each animator via
        // setDuration2.
        this.startDelay = -1L;
        this.callbackListener = new TimeProvider() {
            public int finishedCount;
            public boolean started;

            @Override
            public void onShow() {
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            }

            @Override
            public void onHide() {
                // Example: with three animators, the third onHide brings the count to 3 and ends
                // the group.
                int count = ++finishedCount;
                if (count == animators.size()) {
                    if (listener != null) {
                        listener.onHide();
                    }
                    finishedCount = 0;
                    started = false;
                    running = false;
                }
            }
        };
    }

    public void start6() {
        // Ignored while a run is in progress, so animators are not restarted mid-run.
        if (running) return;
        running = true;

        Iterator<ViewAnimator> it = animators.iterator();
        while (it.hasNext()) {
            ViewAnimator anim = it.next();
            if (startDelay >= 0) {
                anim.setDuration2(startDelay);
            }
            if (interpolator != null) {
                View view = anim.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // Every animator reports to the same callback, which is how the finish count reaches
            // animators.size().
            anim.setAnimatorListener(callbackListener);
            View view = anim.viewRef.get();
            if (view != null) {
                view.animate().start();
            } else {
                // A view that has already been collected counts as finished at once; if every view
                // is gone, the group ends during this loop.
                callbackListener.onHide();
            }
        }
    }

    /**
     * Cancels each animator and marks the group as not running; does nothing when the group is not
     * running.
     */
    public void cancel() {
        if (!running) return;
        Iterator<ViewAnimator> it = animators.iterator();
        while (it.hasNext()) {
            it.next().cancelAnimation();
        }
        running = false;
    }
}
