/*
 * Counts strong readings from the sensor events that SensorTypeFilter passes on; the filter is
 * built with 4. Each axis whose value is beyond 0.5 in either direction adds one to the callback's
 * outer.eventCount, so one event adds between 0 and 3. For example, (0.7, -0.2, -0.9) adds 2, and
 * a value of exactly 0.5 or -0.5 adds nothing.
 */
package sg.cymeza.voicechat;

import android.hardware.SensorEvent;

public final class MotionSensorListener extends SensorTypeFilter {

    public final Owner owner;

    public MotionSensorListener(MotionTracker.SensorCallback callback) {
        super(4);
        this.owner = callback;
    }

    @Override
    public final void onSensorEvent(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        if (x > 0.5f) {
            MotionTracker.SensorCallback callback = (MotionTracker.SensorCallback) owner;
            callback.outer.eventCount += 1;
        } else if (x < 0.0f - 0.5f) {
            MotionTracker.SensorCallback callback2 = (MotionTracker.SensorCallback) owner;
            callback2.outer.eventCount += 1;
        }
        if (y > 0.5f || y < 0.0f - 0.5f) {
            MotionTracker.SensorCallback callback3 = (MotionTracker.SensorCallback) owner;
            callback3.outer.eventCount += 1;
        }
        if (z > 0.5f || z < 0.0f - 0.5f) {
            MotionTracker.SensorCallback callback4 = (MotionTracker.SensorCallback) owner;
            callback4.outer.eventCount += 1;
        }
    }

    public interface Owner {
    }
}
