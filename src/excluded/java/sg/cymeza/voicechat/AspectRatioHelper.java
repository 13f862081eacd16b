/*
 * Holds a camera's sensor rotation and lens facing plus an optional aspect ratio. isWide is true
 * when no ratio is given or the ratio is at least square. getTargetSize returns the config's size,
 * turned to match the sensor's orientation.
 */
package sg.cymeza.voicechat;

import android.util.Rational;
import android.util.Size;

public final class AspectRatioHelper {
    public final int sensorRotation;
    public final int lensFacing;
    public final Rational aspectRatio;
    public final boolean isWide;

    public AspectRatioHelper(InternalCameraInfo cameraInfo, Rational rational) {
        this.sensorRotation = cameraInfo.getSensorRotationDegrees();
        this.lensFacing = cameraInfo.getLensFacing();
        this.aspectRatio = rational;
        this.isWide = rational == null || rational.getNumerator() >= rational.getDenominator();
    }

    public final Size getTargetSize(androidx.camera.core.impl.l config) {
        int targetRotation = config.J(0);
        Size size = config.s();
        if (size != null) {
            // The flag passed is whether lensFacing equals 1. A null size skips the check and null
            // is returned.
            int rotation = CameraUtils2.getRelativeImageRotation(CameraUtils2.surfaceRotationToDegrees(targetRotation), 1 == this.lensFacing, this.sensorRotation);
            // At a relative rotation of 90 or 270 degrees the sides are swapped, so 1920x1080
            // becomes 1080x1920. At 0 or 180 the size is returned unchanged.
            if (rotation == 90 || rotation == 270) {
                return new Size(size.getHeight(), size.getWidth());
            }
        }
        return size;
    }
}
