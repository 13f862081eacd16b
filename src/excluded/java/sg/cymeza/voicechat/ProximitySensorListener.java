/*
 * Proximity sensor listener that counts near readings: each event whose distance is below the
 * sensor's maximum range increments owner.outer.count.
 */
package sg.cymeza.voicechat;

import android.hardware.SensorEvent;

public final class ProximitySensorListener extends SensorTypeFilter {
    public final ProximityCallback owner;

    public ProximitySensorListener(ProximityOwner owner) {
        // Sensor.TYPE_PROXIMITY
        super(8);
        this.owner = owner;
    }

    @Override
    public final void onSensorEvent(SensorEvent e) {
        float distance = e.values[0];
        float maxRange = e.sensor.getMaximumRange();
        // A reading equal to the maximum range is not counted.
        if (distance < maxRange) {
            ProximityOwner own = (ProximityOwner) owner;
            own.outer.count++;
        }
    }

    public interface ProximityCallback {}
}
