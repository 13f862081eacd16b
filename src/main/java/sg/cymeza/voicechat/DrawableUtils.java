/*
 * Static helpers for drawables: attaching callbacks, scaling a color's alpha, and copying display
 * state between two drawables.
 */
package sg.cymeza.voicechat;

import android.graphics.drawable.Drawable;

public final class DrawableUtils {
    public static void attachCallback(Drawable drawable, Drawable.Callback parentCallback, MatrixRectObserver observer) {
        // A null drawable is ignored, and only drawables that also implement ResultListener11
        // receive the observer.
        if (drawable != null) {
            drawable.setCallback(parentCallback);
            if (drawable instanceof ResultListener11) {
                ((ResultListener11) drawable).onResult(observer);
            }
        }
    }

    public static int modulateColor(int baseColor, int alpha) {
        if (alpha == 255) {
            return baseColor;
        }
        if (alpha == 0) {
            return baseColor & 0xFFFFFF;
        }
        // Scales the base alpha by alpha/256, first adding 1 when alpha is 128 or more; for
        // example, base alpha 0xFF with alpha 128 gives 255*129>>8 = 128, and RGB is kept.
        int alphaVal = (baseColor >>> 24) * (alpha + (alpha >> 7)) >> 8;
        return (baseColor & 0xFFFFFF) | (alphaVal << 24);
    }

    public static void copyDrawableState(Drawable target, Drawable source) {
        if (source == null || target == null || target == source) {
            return;
        }
        target.setBounds(source.getBounds());
        target.setChangingConfigurations(source.getChangingConfigurations());
        target.setLevel(source.getLevel());
        target.setVisible(source.isVisible(), false);
        target.setState(source.getState());
    }
}
