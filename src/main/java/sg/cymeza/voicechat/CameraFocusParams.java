/*
 * Mutable holder for a rational ratio, a focus point's x and y, and a zoom value.
 */
package sg.cymeza.voicechat;

import android.util.Rational;

public final class CameraFocusParams {
    public Rational ratio;
    public float focusX;
    public float focusY;
    public float zoom;
}
