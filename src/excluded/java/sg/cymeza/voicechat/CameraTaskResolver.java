package sg.cymeza.voicechat;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.lorlator.mobile.mediasdk.YYMedia;

/**
 * kind 0 treats target as a ScreenFlashTask and any other kind as a DeferrableSurface. A
 * mismatched target fails the cast.
 */
public final class CameraTaskResolver implements CallbackToFutureAdapter.y, YYMedia.v {
    
    public final int kind;
    public final Object target;

    public CameraTaskResolver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object v(CallbackToFutureAdapter.z completer) {
        if (this.kind != 0) {
            DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
            synchronized (deferrableSurface.z) {
                deferrableSurface.u = completer;
            }
            // The returned string only labels the future in its toString output.
            return "DeferrableSurface-close(" + deferrableSurface + ")";
        }
        Camera2CapturePipeline.ScreenFlashTask task = (Camera2CapturePipeline.ScreenFlashTask) this.target;
        if (task.v.z()) {
            Logger7.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: enable torch");
            task.z.l(true);
        }
        // Completes with null right away, whether or not the torch branch ran.
        completer.y(null);
        return "EnableTorchInternal";
    }
}
