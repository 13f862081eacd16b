/*
 * Wraps CameraCharacteristics with a per-key value cache and a lazily built stream configuration
 * map. On API 28 and above the characteristics are held in a Camera2Characteristics, and below
 * that in a plain CameraCharacteristicsHolder. Lookups go through getCharacteristic, which also
 * feeds getStreamMap. Cache reads and writes happen under the instance lock.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import java.util.HashMap;

public final class CameraCharacteristicsWrapper {

    public final CameraCharacteristicsHolder impl;

    public final String cameraId;
    public StreamConfigMapCompat outputSizeMap;
    public final HashMap cache = new HashMap();

    public CameraCharacteristicsWrapper(CameraCharacteristics characteristics, String cameraId) {
        outputSizeMap = null;
        // The SDK level chooses the holder class; both expose the raw characteristics that
        // getCharacteristic reads.
        this.impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new Camera2Characteristics(characteristics) : new CameraCharacteristicsHolder(characteristics);
        this.cameraId = cameraId;
    }

    public StreamConfigMapCompat getStreamMap() {
        StreamConfigurationMap scalerStreamConfigurationMap;
        // The map is built on the first call and returned from the field on later calls.
        if (this.outputSizeMap == null) {
            try {
                scalerStreamConfigurationMap = getCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            } catch (NullPointerException | AssertionError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            if (scalerStreamConfigurationMap == null) {
                throw new IllegalArgumentException("StreamConfigurationMap is null!");
            }
            this.outputSizeMap = new StreamConfigMapCompat(scalerStreamConfigurationMap, new androidx.camera.camera2.internal.compat.workaround.OutputSizesCorrector(this.cameraId));
        }
        return this.outputSizeMap;
    }

    public <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        // Sensor orientation bypasses the cache and is read from the characteristics on every
        // call.
        if (key.equals(CameraCharacteristics.SENSOR_ORIENTATION)) {
            return this.impl.characteristics.get(key);
        }
        synchronized (this) {
            Object obj = this.cache.get(key);
            if (obj != null) {
                return (T) obj;
            }
            Object characteristic = this.impl.characteristics.get(key);
            // Null results are not stored, so a key with no value is looked up again on each later
            // call.
            if (characteristic != null) {
                this.cache.put(key, characteristic);
            }
            return (T) characteristic;
        }
    }
}
