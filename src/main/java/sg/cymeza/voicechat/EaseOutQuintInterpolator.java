/*
 * Maps t to (t−1)^5 + 1; for example, 0.5 gives 0.96875, so motion slows sharply toward the end.
 */
package sg.cymeza.voicechat;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public float getInterpolation(float input) {
        input -= 1.0F;
        return input * input * input * input * input + 1.0F;
    }
}
