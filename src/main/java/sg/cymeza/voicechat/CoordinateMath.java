package sg.cymeza.voicechat;

import android.graphics.PointF;
import android.graphics.RectF;

/** Maps touch points between the preview view, the rotated camera image and metering areas. */
public final class CoordinateMath {
    private CoordinateMath() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Maps an index of -50..50 linearly onto start..end, rounding to the nearest step. */
    public static int scaleToRange(int index, int start, int end) {
        return Math.round(start + (index + 50) * (end - start) / 100.0f);
    }

    /**
     * The pixel of the capture image (captureWidth x captureHeight, before rotation) shown at a
     * touch on the view, with the image rotated by angle degrees clockwise and scaled to fill the
     * view (centre crop), mirrored when asked. Null when a size is not positive or the touch falls
     * outside the shown image.
     */
    public static PointF toCapturePoint(PointF touch, int angle, boolean mirror, int viewWidth, int viewHeight, int captureWidth, int captureHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || captureWidth <= 0 || captureHeight <= 0) {
            return null;
        }
        boolean swapped = ((angle % 360) + 360) % 180 == 90;
        float shownWidth = swapped ? captureHeight : captureWidth;
        float shownHeight = swapped ? captureWidth : captureHeight;
        float scale = Math.max(viewWidth / shownWidth, viewHeight / shownHeight);
        float x = (touch.x - (viewWidth - shownWidth * scale) / 2) / scale;
        float y = (touch.y - (viewHeight - shownHeight * scale) / 2) / scale;
        if (x < 0 || y < 0 || x > shownWidth || y > shownHeight) {
            return null;
        }
        PointF normalized = unrotate(x / shownWidth, y / shownHeight, angle, mirror);
        return new PointF(normalized.x * captureWidth, normalized.y * captureHeight);
    }

    /** A metering box reaching 5% of the image size to each side of the point, kept inside the image. */
    public static RectF toMeterRect(PointF point, int captureWidth, int captureHeight) {
        float halfWidth = captureWidth * 0.05f;
        float halfHeight = captureHeight * 0.05f;
        return new RectF(
                Math.max(0, point.x - halfWidth),
                Math.max(0, point.y - halfHeight),
                Math.min(captureWidth, point.x + halfWidth),
                Math.min(captureHeight, point.y + halfHeight));
    }

    /**
     * A view point as a pixel of the sensor-oriented preview (targetWidth x targetHeight): the view
     * shows the preview rotated by the sensor orientation, and mirrored for a front camera.
     */
    public static PointF toSensorPoint(PointF viewPoint, Integer sensorOrientation, boolean frontFacing, int viewWidth, int viewHeight, int targetWidth, int targetHeight) {
        int angle = sensorOrientation != null ? sensorOrientation : 0;
        PointF normalized = unrotate(viewPoint.x / viewWidth, viewPoint.y / viewHeight, angle, frontFacing);
        return new PointF(normalized.x * targetWidth, normalized.y * targetHeight);
    }

    /** A point given as fractions of the shown (rotated, maybe mirrored) image, as fractions of the unrotated image. */
    private static PointF unrotate(float x, float y, int angle, boolean mirror) {
        if (mirror) {
            x = 1 - x;
        }
        switch (((angle % 360) + 360) % 360) {
            case 90:
                return new PointF(y, 1 - x);
            case 180:
                return new PointF(1 - x, 1 - y);
            case 270:
                return new PointF(1 - y, x);
            default:
                return new PointF(x, y);
        }
    }
}
