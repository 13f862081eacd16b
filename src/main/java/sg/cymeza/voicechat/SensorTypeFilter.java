/*
 * Base listener that passes a sensor event on to onSensorEvent only when its sensor type is one
 * given to the constructor. Accuracy changes are ignored.
 */
package sg.cymeza.voicechat;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorTypeFilter implements SensorEventListener {
    public final int[] sensorTypes;

    public SensorTypeFilter(int... sensorTypes) {
        this.sensorTypes = sensorTypes;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        for (int type : sensorTypes) {
            if (event.sensor.getType() == type) {
                onSensorEvent(event);
                // The break stops a type that was listed twice from delivering the same event
                // twice.
                break;
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    public void onSensorEvent(SensorEvent event) {}
}
