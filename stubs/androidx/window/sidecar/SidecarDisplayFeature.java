// Stand-in for the device's Window Sidecar (androidx.window.sidecar): one display feature, a fold or hinge.
package androidx.window.sidecar;

import android.graphics.Rect;

/** A fold or hinge of the display, at rect in window coordinates. */
public final class SidecarDisplayFeature {
    public static final int TYPE_FOLD = 1;
    public static final int TYPE_HINGE = 2;

    private final Rect rect = new Rect();
    private final int type = 0;

    public Rect getRect() {
        return rect;
    }

    public int getType() {
        return type;
    }
}
