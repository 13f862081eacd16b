/*
 * Wraps the platform InputEventSender so subclasses receive its finish and timeline callbacks
 * through two abstract methods. Each one runs after the base class has done its own handling. A
 * public disposed flag is set before the base teardown, and from then on sendEvent returns false
 * instead of sending.
 */
package sg.evreria.mobile.perf_optimizer.anr;

import android.os.Looper;
import android.util.Log;
import android.view.InputChannel;
import android.view.InputEvent;
import android.view.InputEventSender;

public abstract class WindowEventSender extends InputEventSender {
    public boolean disposed;

    public WindowEventSender(InputChannel inputChannel, Looper looper) {
        super(inputChannel, looper);
    }

    @Override
    public void onInputEventFinished(int seq, boolean handled) {
        super.onInputEventFinished(seq, handled);
        handleInputFinished(seq, handled);
    }

    public abstract void handleInputFinished(int sequence, boolean handled);

    public abstract void handleTimeline(int sequence, long startNanoTime, long endNanoTime);

    @Override
    public void dispose() {
        // Set before super.dispose(), so sendEvent stops forwarding from this point on.
        disposed = true;
        super.dispose();
        Log.w("WindowEventSender", "WindowEventSender dispose in " + Thread.currentThread().getName());
    }

    public final boolean sendEvent(InputEvent event, int seq) {
        if (!disposed) {
            // Returns the base sendInputEvent result; note that the base method takes the sequence
            // before the event.
            return sendInputEvent(seq, event);
        }
        return false;
    }

    @Override
    public void onTimelineReported(int seq, long startNanoTime, long endNanoTime) {
        super.onTimelineReported(seq, startNanoTime, endNanoTime);
        handleTimeline(seq, startNanoTime, endNanoTime);
    }
}
