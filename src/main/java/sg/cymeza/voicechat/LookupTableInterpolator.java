/*
 * Interpolator that blends linearly between evenly spaced samples of a table supplied by the
 * subclass.
 */
package sg.cymeza.voicechat;

import android.view.animation.Interpolator;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupTableInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] values = this.values;
        // The min keeps index + 1 inside the table. With five values and f = 0.6: index 2, start
        // 0.5, result values[2] + 0.4 × (values[3] − values[2]).
        int index = Math.min((int) (f * (values.length - 1)), values.length - 2);
        float step = this.step;
        float start = index * step;
        float from = values[index];
        return from + (((f - start) / step) * (values[index + 1] - from));
    }
}
