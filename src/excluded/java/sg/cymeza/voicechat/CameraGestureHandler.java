package sg.cymeza.voicechat;

import androidx.camera.view.PreviewView;

import java.util.List;

/**
 * The target type depends on the entry point: onGesture expects a PreviewView and produce expects
 * a CameraBinding.
 */
public final class CameraGestureHandler implements PinchZoomDetector.ScaleListener, BlockingRunner.Producer {
    public final Object target;

    public CameraGestureHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onGesture(PinchZoomDetector.ScaleEvent scaleEvent) {
        PreviewView previewView = (PreviewView) this.target;
        PreviewView.ImplementationMode implementationMode = PreviewView.DEFAULT_IMPL_MODE;
        previewView.getClass();
        // Only scale changes are handled, and only when the preview has a controller.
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
            float f = scaleChange.scale;
            Logger7.debug("CameraController", "Pinch to zoom with scale: " + f);
            TraceLog.mark();
            androidx.camera.core.ZoomState zoomState = cameraUseCases.getZoomState().getValue();
            // With no zoom state reported yet, the gesture is dropped.
            if (zoomState == null) {
                return;
            }
            float ratio = zoomState.getZoomRatio();
            float min = zoomState.getMinZoomRatio();
            float max = zoomState.getMaxZoomRatio();
            // The pinch scale is doubled around 1.0 before it is applied to the current ratio
            if (f > 1.0f) {
                f = (((f - 1.0f) * 2.0f) + 1.0f) * ratio;
            } else {
                f = ratio * (1.0f - ((1.0f - f) * 2.0f));
            }
            // The result is clamped to the camera's reported minimum and maximum ratio.
            cameraUseCases.setZoomRatio(Math.min(Math.max(f, min), max));
        }
    }

    @Override
    public final Object produce() {
        CameraBinding binding = (CameraBinding) this.target;
        // Each loaded context is scheduled with 1. The method returns null whatever the outcome.
        for (TransportContext transportContext : (List<TransportContext>) binding.store.loadContexts()) {
            binding.scheduler.schedule(transportContext, 1);
        }
        return null;
    }
}
