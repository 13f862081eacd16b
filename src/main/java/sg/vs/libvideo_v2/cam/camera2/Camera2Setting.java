package sg.vs.libvideo_v2.cam.camera2;

/** Camera2 request settings and the checks applied before a value is set. */
public final class Camera2Setting {
    /** Tells whether a setting value is accepted by the current camera. */
    public interface ValueValidator {
        boolean isInZoomRange(Object value);
    }

    private Camera2Setting() {
    }
}
