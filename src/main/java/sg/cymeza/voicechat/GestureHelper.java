/*
 * Wraps one GestureDetector, built from a context and a listener, inside a nested holder.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;

public final class GestureHelper {
    public final GestureDetectorHolder detectorHolder;

    public static final class GestureDetectorHolder {
        public final GestureDetector detector;

        public GestureDetectorHolder(Context context, android.view.GestureDetector.OnGestureListener onGestureListener) {
            // With a null handler the detector uses the creating thread's looper, so build it on a
            // thread that has one.
            this.detector = new GestureDetector(context, onGestureListener, (Handler) null);
        }
    }

    public GestureHelper(Context context, android.view.GestureDetector.OnGestureListener onGestureListener) {
        this.detectorHolder = new GestureDetectorHolder(context, onGestureListener);
    }
}
