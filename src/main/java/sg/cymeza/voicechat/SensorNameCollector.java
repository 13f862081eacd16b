package sg.cymeza.voicechat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public final class SensorNameCollector extends BaseSensorTask {
    public ArrayList list;

    @Override
    public final void start() {

    }

    @Override
    public final String[] getRequiredPermissions() {
        return new String[0];
    }

    /**
     * Sensor names are gathered when the task stops; start does nothing.
     */
    @Override
    public final void stop() {
        SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> availableSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        int i = 0;

        for (int size = availableSensors.size(); i < size; ++i) {
            String name = availableSensors.get(i).getName();
            this.list.add(name);
        }

        // Holds one name per sensor, in the order getSensorList returned them, stored under key
        // "list".
        this.put(this.list, "list");
    }

    @Override
    public final boolean isAvailable() {
        // This task always reports itself as unavailable.
        return false;
    }

    public SensorNameCollector(Context context, String name) {
        super(context, name);
    }
}
