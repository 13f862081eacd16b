/*
 * Turns pinch gestures on a camera preview into zoom changes. The held target must be a
 * PreviewView, so any other target fails the cast on the first gesture. Scale events pass through
 * the preview's camera controller, and the resulting zoom ratio is kept within the camera's
 * reported limits.
 */
package sg.cymeza.voicechat;

import androidx.camera.view.PreviewView;


/**
 * Holds a gesture target: onGesture expects a PreviewView (pinch to zoom); the match pop view keeps
 * itself here for its swipe handling.
 */
public final class CameraGestureHandler implements PinchZoomDetector.ScaleListener {
    public final Object target;

    public CameraGestureHandler(Object obj) {
        this.target = obj;
    }

    public final void onGesture(PinchZoomDetector.ScaleEvent scaleEvent) {
        PreviewView previewView = (PreviewView) this.target;
        // Forces a NullPointerException here if the target is null, before any controller lookup.
        previewView.getClass();
        // Only scale changes on a preview with a controller are handled; any other event type, or
        // a missing controller, does nothing.
        if ((scaleEvent instanceof PinchZoomDetector.ScaleEvent.ScaleChange) && (previewView.getController() != null)) {
            PinchZoomDetector.ScaleEvent.ScaleChange scaleChange = (PinchZoomDetector.ScaleEvent.ScaleChange) scaleEvent;
            androidx.camera.view.CameraController cameraUseCases = previewView.getController();
            if (cameraUseCases.getCameraInfo() == null) {
                Logger7.warn("CameraController", "Use cases not attached to camera.");
                return;
            }
            if (!cameraUseCases.isPinchToZoomEnabled()) {
                Logger7.debug("CameraController", "Pinch to zoom disabled.");
                return;
            }
            float f = scaleChange.getScale();
            Logger7.debug("CameraController", "Pinch to zoom with scale: " + f);
            TraceLog.mark();
            androidx.camera.core.ZoomState zoomState = cameraUseCases.getZoomState().getValue();
            if (zoomState == null) {
                return;
            }
            // A null zoom state above returns without zooming, so all three values here come from
            // one snapshot of the current state.
            float ratio = zoomState.getZoomRatio();
            float min = zoomState.getMinZoomRatio();
            float max = zoomState.getMaxZoomRatio();
            // The pinch scale is doubled around 1.0 before it is applied to the current ratio
            if (f > 1.0f) {
                // Example: scale 1.1 at ratio 2.0 gives (0.1*2+1)*2.0 = 2.4, and scale 0.9 gives
                // 2.0*(1-0.2) = 1.6. A scale of 0.5 or less gives zero or a negative value, which
                // the clamp below raises to the minimum ratio.
                f = (((f - 1.0f) * 2.0f) + 1.0f) * ratio;
            } else {
                f = ratio * (1.0f - ((1.0f - f) * 2.0f));
            }
            cameraUseCases.setZoomRatio(Math.min(Math.max(f, min), max));
        }
    }
}
