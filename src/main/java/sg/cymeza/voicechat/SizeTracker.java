/*
 * Holds sizing values that start as NaN, a fallback, and an unbounded switch that clampValue
 * checks first.
 */
package sg.cymeza.voicechat;

public final class SizeTracker {
    public boolean unbounded;
    public float fallback;
    public float minValue = Float.NaN;
    public float maxValue = Float.NaN;
    public float preferredValue = Float.NaN;
    public float lastValue = Float.NaN;

    // Negative values are replaced by the fallback
    public final float clampValue(float value) {
        // When unbounded, a fixed large constant is returned whatever the input.
        if (unbounded) {
            return 2.1474836E09F;
        }
        Float boxed = value;
        // NaN fails this test and yields the fallback, as -1 does, while -0.0 passes and is
        // returned unchanged.
        if (boxed.floatValue() >= 0.0F) {
            return boxed;
        }
        return this.fallback;
    }
}
