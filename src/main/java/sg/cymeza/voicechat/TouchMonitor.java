package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/** Follows the app's activities, hooks their windows and records the latest touch timings and samples. */
public final class TouchMonitor implements SensorEventListener {
    private static final int HISTORY_SIZE = 10;
    private static final long SENSOR_OFF_DELAY_MS = 5000L;

    public final AtomicBoolean registered = new AtomicBoolean(false);
    public int activityCount;
    public long lastTouchTime;
    public long lastDownTime;
    public long lastUpTime;
    public long touchStartTime;
    public long touchEndTime;
    public String deviceName = "";
    public final LinkedList<Float> pressureHistory = new LinkedList<>();
    public final LinkedList<Float> toolMajorHistory = new LinkedList<>();
    private final Timer timer = new Timer("TouchMonitor", true);
    private final float[] motion = new float[3];
    private SensorManager sensorManager;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            new WindowCallbackWrapper(activity.getWindow());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activityCount++ == 0) {
                registerSensors(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activityCount > 0 && --activityCount == 0) {
                timer.schedule(new ForwardingTimerTask(TouchMonitor.this), SENSOR_OFF_DELAY_MS);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public synchronized void onTouch(MotionEvent event) {
        long now = System.currentTimeMillis();
        lastTouchTime = now;
        InputDevice device = event.getDevice();
        if (device != null) {
            deviceName = device.getName();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = now;
                touchStartTime = event.getDownTime();
                break;
            case MotionEvent.ACTION_UP:
                lastUpTime = now;
                touchEndTime = event.getEventTime();
                break;
            default:
                break;
        }
        addSample(pressureHistory, event.getPressure());
        addSample(toolMajorHistory, event.getToolMajor());
    }

    private static void addSample(LinkedList<Float> history, float value) {
        history.addLast(value);
        if (history.size() > HISTORY_SIZE) {
            history.removeFirst();
        }
    }

    private synchronized void registerSensors(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized void unregisterSensors() {
        if (activityCount == 0 && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, motion, 0, Math.min(motion.length, event.values.length));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Holds the single monitor. */
    public static final class Holder {
        public static final TouchMonitor INSTANCE = new TouchMonitor();
        public static final TouchMonitor instance = INSTANCE;
    }
}
