/*
 * Serves several unrelated interfaces by casting its untyped owner to whatever each method needs:
 * a Set for removeListener, a MeasurementService for shouldRetry, an AnimatedWebPDrawable for the
 * frame accessors and a TaskCompletionSource for compact. Only methods matching the owner's actual
 * type can be called; the others throw ClassCastException.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.Set;

public final class WrappedAdapter implements ValueSource2, Cancelable {
    public Object owner;

    public WrappedAdapter() {
    }

    public WrappedAdapter(Object owner) {
        this.owner = owner;
    }

    public final synchronized void removeListener(Route route) {
        ((Set) this.owner).remove(route);
    }

    /**
     * Returns true only when the service has no appId and its logger accepts level 3; a non-empty
     * appId yields false.
     */
    public final boolean shouldRetry() {
        if (TextUtils.isEmpty(((MeasurementService) this.owner).appId)) {
            MeasurementLogger logger = ((MeasurementService) this.owner).logger;
            MeasurementService.prepare(logger);
            if (logger.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getItemAt(int i) {
        // Returns the stored duration of frame i; an i outside frameDurations throws
        // ArrayIndexOutOfBoundsException.
        return ((AnimatedWebPDrawable) (MarkerInterface2) this.owner).frameDurations[i];
    }

    @Override
    public final int getCount() {
        return ((AnimatedWebPDrawable) (MarkerInterface2) this.owner).frameLoader.getFrameCount();
    }

    @Override
    public final int getSize() {
        return ((AnimatedWebPDrawable) (MarkerInterface2) this.owner).frameLoader.getSize();
    }

    @Override
    public final void compact() {
        ((TaskCompletionSource) this.owner).task.release();
    }
}
