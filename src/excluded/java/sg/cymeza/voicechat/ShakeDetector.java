/*
 * Counts shakes from three-axis sensor readings by comparing each event's vector magnitude with
 * the previous one. A change above 0.3 stamps the time, sets shaking and raises shakeCount on the
 * listener's outer object. shaking is cleared only by a later quiet event that arrives more than
 * 5000 ms after the last jump.
 */
package sg.cymeza.voicechat;

import android.hardware.SensorEvent;

public final class ShakeDetector extends SensorTypeFilter {
    public final ShakeListener listener;
    public long lastShakeTime = System.currentTimeMillis();
    public final float threshold;
    public final long timeoutMillis;
    public boolean shaking = false;
    /**
     * Starts at standard gravity, so a device at rest does not register a jump on its first event.
     */
    public float lastMagnitude = 9.80665f;

    public interface ShakeListener {
    }

    public ShakeDetector(ShakeTracker.Listener shakeListener) {
        super(1);
        this.listener = shakeListener;
        this.threshold = 0.3f;
        this.timeoutMillis = 5000L;
    }

    @Override // sg.cymeza.voicechat.SensorTypeFilter
    public final void onSensorEvent(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        float f = values[0];
        float f2 = values[1];
        float f3 = values[2];
        float f4 = this.lastMagnitude;
        float sqrt = (float) Math.sqrt((f3 * f3) + (f2 * f2) + (f * f));
        this.lastMagnitude = sqrt;
        if (Math.abs(sqrt - f4) > this.threshold) {
            this.lastShakeTime = System.currentTimeMillis();
            this.shaking = true;
            ((ShakeTracker.Listener) this.listener).outer.shakeCount++;
        } else if (System.currentTimeMillis() - this.lastShakeTime > this.timeoutMillis && this.shaking) {
            this.shaking = false;
        }
    }
}
