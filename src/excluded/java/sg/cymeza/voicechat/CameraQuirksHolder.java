/*
 * Holds shared camera sizing constants and, per instance, the video-recording repeating-stream
 * quirk looked up by its class when the object is built.
 */
package sg.cymeza.voicechat;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

public final class CameraQuirksHolder {
    public static final Size DEFAULT_SIZE;
    public static final SizeAreaComparator lock;
    public final RepeatingStreamConstraintForVideoRecordingQuirk videoQuirk;
    
    static {
        DEFAULT_SIZE = new Size(320, 240);
        lock = new SizeAreaComparator(false);
    }
    
    public CameraQuirksHolder() {
        // The lookup result is cast straight to the quirk type, so an object of any other type
        // would throw ClassCastException here.
        this.videoQuirk = (RepeatingStreamConstraintForVideoRecordingQuirk) SubscriptionInit.subscriber.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
    }
}
