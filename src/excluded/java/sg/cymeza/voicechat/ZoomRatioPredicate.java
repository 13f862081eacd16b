/*
 * Checks a Float zoom ratio against the camera's reported CONTROL_ZOOM_RATIO_RANGE, read through
 * the wrapped Camera2Character.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Range;

import sg.vs.libvideo_v2.cam.camera2.Camera2Character;
import sg.vs.libvideo_v2.cam.camera2.Camera2Setting;

public final class ZoomRatioPredicate implements Camera2Setting.ValueValidator {
    public final Camera2Character camera2Character;

    public ZoomRatioPredicate(Camera2Character camera2Character) {
        this.camera2Character = camera2Character;
    }

    @Override
    public final boolean isInZoomRange(Object value) {
        Float zoomRatio = (Float) value;
        Camera2Character character = this.camera2Character;
        // Starts true, so on devices below API 30 every value passes.
        boolean inRange = true;
        // the zoom ratio range is only checked from API 30 on
        if (Build.VERSION.SDK_INT >= 30) {
            Range range = character.getCharacteristic(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            // Both bounds are inclusive, and a missing range rejects every value; with a range of
            // 1.0 to 8.0, 8.0 passes and 0.5 fails.
            if (range == null || !(zoomRatio >= (Float) range.getLower()) || !(zoomRatio <= (Float) range.getUpper())) {
                inRange = false;
            }
        }
        return inRange;
    }
}
