/*
 * Wraps an animation backend so that each drawn frame stamps the clock and arms a delayed check.
 * When the check runs, it tells the listener the animation is idle if more than two seconds have
 * passed since the last draw, and otherwise arms itself again. The scheduled flag, read and
 * written under this object's lock, keeps at most one check pending at a time.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Notifies the idle listener once no frame has been drawn for a while. */
public final class IdleRedrawCache<T extends FrameDrawable> extends DelegatingAnimationBackend<T> {
    public final ClockSource clock;
    public final ScheduledExecutorService executor;
    public final IdleListener idleListener;
    private static final long IDLE_CHECK_DELAY_MILLIS = 1000;
    private static final long IDLE_DELAY_MILLIS = 2000;
    public long lastDrawTime;
    public boolean scheduled;

    public interface IdleListener {
        void onIdle();
    }

    public IdleRedrawCache(
            IdleAwareBackend backend, IdleAwareBackend idleListener, ClockSource clock, ScheduledExecutorService executor) {
        super(backend);
        this.idleListener = idleListener;
        this.clock = clock;
        this.executor = executor;
    }

    @Override
    public final boolean drawFrame(int frameNumber, Canvas canvas, Drawable parentDrawable) {
        lastDrawTime = clock.now();
        boolean result = super.drawFrame(frameNumber, canvas, parentDrawable);
        scheduleIdleCheck();
        return result;
    }

    public final synchronized void scheduleIdleCheck() {
        if (!scheduled) {
            scheduled = true;
            executor.schedule(idleCheckTask, IDLE_CHECK_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    public final Runnable idleCheckTask =
            new Runnable() {
                @Override
                public void run() {
                    synchronized (IdleRedrawCache.this) {
                        scheduled = false;
                        // With a clock in milliseconds and a last draw at t=0, the checks at
                        // t=1000 and t=2000 see a gap of no more than 2000 and rearm, and the
                        // check near t=3000 reports idle.
                        if (clock.now() - lastDrawTime > IDLE_DELAY_MILLIS) {
                            if (idleListener != null) {
                                idleListener.onIdle();
                            }
                        } else {
                            scheduleIdleCheck();
                        }
                    }
                }
            };
}
