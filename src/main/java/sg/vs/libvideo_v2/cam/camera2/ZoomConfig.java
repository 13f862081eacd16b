/*
 * Works out from a Camera2 device's characteristics how it can zoom and its maximum zoom, scaled
 * by 100. initZoom uses the zoom-ratio range on API 30 and later when a hardware level is
 * reported, otherwise the crop-region path, and caches the chosen type in zoomType.
 */
package sg.vs.libvideo_v2.cam.camera2;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Range;

import sg.cymeza.voicechat.VideoLog;

public final class ZoomConfig {

    public int maxZoom;
    public Type zoomType;
    public int zoom;

    public enum Type {
        Unknown,
        CropRegion,
        ZoomRatio
    }

    public Type initZoom(CameraCharacteristics cameraCharacteristics) {
        // A null argument resets the type to Unknown even if one was found before.
        if (cameraCharacteristics == null) {
            this.zoomType = Type.Unknown;
            return this.zoomType;
        } else if (this.zoomType != Type.Unknown) {
            return this.zoomType;
        } else {
            Integer num = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            // Android R is API 30, where CONTROL_ZOOM_RATIO_RANGE exists; a missing or negative
            // hardware level also falls back to crop regions.
            if (num == null || num.intValue() < 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                initCropRegion(cameraCharacteristics);
            } else {
                Range<Float> range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                if (range != null) {
                    // Upper bound times 100, truncated: an upper bound of 4.0 gives 400.
                    this.maxZoom = (int) (range.getUpper().floatValue() * 100.0f);
                    VideoLog.log("ZoomUtils", "initZoomRatio range:" + range + " mMaxZoom:" + this.maxZoom);
                    this.zoomType = Type.ZoomRatio;
                } else {
                    // zoomType is left as it was, so the caller receives Unknown.
                    VideoLog.log("ZoomUtils", "initZoomRatio failed!");
                }
            }
            return this.zoomType;
        }
    }

    public boolean initCropRegion(CameraCharacteristics cameraCharacteristics) {
        Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Float f = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // Returns false without touching maxZoom or zoomType; initZoom ignores this result and
        // returns whatever zoomType holds.
        if (rect == null || f == null) {
            return false;
        }
        // Same scaling as the zoom-ratio path, so a maximum digital zoom of 8.0 gives 800.
        this.maxZoom = (int) (f.floatValue() * 100.0f);
        VideoLog.log("ZoomUtils", "initCropRegion mMaxZoomRatio:" + this.maxZoom);
        this.zoomType = Type.CropRegion;
        return true;
    }
}
