/*
 * Holds state for following a camera's timebase. The timebase, the inconsistent-timebase quirk and
 * the ErrorLogger are fixed at construction. The current timebase and the last timestamp are
 * mutable.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.Timebase;
import androidx.camera.video.internal.compat.quirk.CameraUseInconsistentTimebaseQuirk;

public final class TimebaseTracker {
    public Timebase currentTimebase;
    public final CameraUseInconsistentTimebaseQuirk inconsistentTimebaseQuirk;
    public long lastTimestamp = -1L;
    public final ErrorLogger clock;
    public final Timebase timebase;

    public TimebaseTracker(ErrorLogger clock, Timebase timebase, CameraUseInconsistentTimebaseQuirk inconsistentTimebaseQuirk) {
        this.clock = clock;
        this.timebase = timebase;
        this.inconsistentTimebaseQuirk = inconsistentTimebaseQuirk;
    }
}
