/*
 * Keeps camera images in a bounded pool only when their capture metadata shows focus locked or
 * passively focused, auto-exposure converged and auto-white-balance converged. Any other image is
 * closed at once. An accepted image goes to the front of the inherited item deque under the
 * inherited lock. When the pool is already at capacity, one item is popped first and then closed
 * outside the lock, if a factory is set.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.CameraCaptureMetaData$AeState;
import androidx.camera.core.impl.CameraCaptureMetaData$AfState;
import androidx.camera.core.impl.CameraCaptureMetaData$AwbState;

public final class CaptureFramePool extends ObjectPool5<androidx.camera.core.d> {
    @Override
    public final void enqueue(androidx.camera.core.d image) {
        AppBootPlugin imageInfo = image.f0();
        // Only image info wrapped in DelegatingExifSource carries capture metadata; any other info
        // leaves captureInfo null, so the image counts as not converged and is closed.
        CaptureResultInfo captureInfo = (imageInfo instanceof DelegatingExifSource) ? ((DelegatingExifSource) imageInfo).delegate : null;
        boolean converged = false;
        if (captureInfo != null && (captureInfo.afState() == CameraCaptureMetaData$AfState.LOCKED_FOCUSED || captureInfo.afState() == CameraCaptureMetaData$AfState.PASSIVE_FOCUSED)) {
            if (captureInfo.getAeState() == CameraCaptureMetaData$AeState.CONVERGED) {
                if (captureInfo.getAwbState() == CameraCaptureMetaData$AwbState.CONVERGED) {
                    converged = true;
                }
            }
        }
        if (converged) {
            Object evicted = null;
            synchronized (this.lock) {
                // Example: with capacity 3 and three items held, one item is popped before the new
                // image is added at the front, so the size stays at 3.
                if (this.items.size() >= this.capacity) {
                    evicted = this.pop();
                }
                this.items.addFirst(image);
            }
            if (this.factory != null && evicted != null) {
                ((androidx.camera.core.d) evicted).close();
                return;
            }
            return;
        }
        ((MediaSdkCallback) this.factory).getClass();
        image.close();
    }

    public CaptureFramePool(int n, MediaSdkCallback factory) {
        super(n, factory);
    }
}
