/*
 * Turns accelerometer readings into a shake callback: register attaches the listener, each reading
 * is routed to one of two speed formulas chosen once from RotyLiveSettings, and a reading that is
 * fast enough fires onShake. Both formulas sample at most once per 100 ms, share the last axis
 * values and timestamps, and suppress repeat shakes within 1.5 s. unregister detaches the
 * listener, so readings only arrive between the two calls.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs
import kotlin.math.sqrt
import sg.dalvadex.live.abconfig.RotyLiveSettings

class ShakeDetector2(
    context : Context
) {
    // 传感器相关对象
    internal val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    internal val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    /**
     * This is read once at construction, so a change to the setting only affects detectors created
     * afterwards.
     */
    private val sensorOptEnabled = RotyLiveSettings.enableSensorOpt()

    var onShake: (() -> Unit)? = null
    /**
     * Previous axis values, updated only when a reading passes the 100 ms gate.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    /**
     * Starts at 0, so the first V1 reading sees a huge gap and therefore a tiny speed, while V2
     * treats that reading as its starting point.
     */
    private var lastEventTime = 0L

    /**
     * Time of the last shake that fired, used for the 1.5 s cooldown.
     */
    private var lastShakeTime = 0L

    internal val listener = object : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent?) {
            if (sensorOptEnabled) {
                handleSensorChangedV2(event)
            } else {
                handleSensorChanged(event)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    private fun handleSensorChanged(event : SensorEvent?) {
        event?.run {
            val x = this.values[0]
            val y = this.values[1]
            val z = this.values[2]

            val curEventTime = System.currentTimeMillis()
            val diffEventTime = curEventTime - lastEventTime

            // 达到时间才开始计算加速度，防止太灵敏了
            if (diffEventTime > 100) {
                lastEventTime = curEventTime
                // This compares summed axes, so changes in opposite directions can cancel out;
                // e.g. a sum change of 20 over 100 ms gives 20 / 100 * 10000 = 2000, which is
                // above 1800.
                val speed = abs(x + y + z - lastX - lastY - lastZ) / diffEventTime * 10000

                YYLog.info("ShakeSensor", "handleSensorChanged() x:$x, y:$y, z:$z, diffTime:$diffEventTime, speed:$speed")

                // 达到阈值之后，触发摇一摇效果
                if (speed > 1800f) {
                    YYLog.info("ShakeSensor", "handleSensorChanged() over shake threshold")
                    // 保证摇一摇是一次性的
                    if ( curEventTime - lastShakeTime > 1500L ) {
                        lastShakeTime = curEventTime
                        onShake?.invoke()
                    } else {
                        YYLog.info("ShakeSensor", "onSensorChanged() inside shake duration")
                    }
                    
                }

                lastX = x
                lastY = y
                lastZ = z
            }
        }
    }

    private fun handleSensorChangedV2(event : SensorEvent?) {
        event?.run {
            val x = this.values[0]
            val y = this.values[1]
            val z = this.values[2]

            val curEventTime = System.currentTimeMillis()
            // Seeds the clock so the first reading gets a 0 ms gap and is skipped, rather than
            // being divided by the time since the epoch.
            if (lastEventTime == 0L) {
                lastEventTime = curEventTime
            }
            val diffEventTime = curEventTime - lastEventTime

            // 达到时间才开始计算加速度，防止太灵敏了
            if (diffEventTime >= 100) {
                lastEventTime = curEventTime
                
                // 单位 米/s^2
                val diffX = x - lastX
                val diffY = y - lastY
                val diffZ = z - lastZ
                val delta = diffX * diffX + diffY * diffY + diffZ * diffZ

                // Length of the change vector scaled by elapsed time: e.g. deltas of 15, 0 and 8
                // over 100 ms give sqrt(289) = 17, and 17 / 100 * 10000 = 1700, which is below
                // 1800.
                val realSpeed = (sqrt(delta.toDouble()) / diffEventTime) * 10000
                YYLog.info(TAG,
                    "handleSensorChangedV2() x:${x}, y:${y}, z:${z}, diffTime:${diffEventTime}" +
                            ", delta:${realSpeed}")

                // Updated before the threshold check, so the next reading compares against this
                // one whether or not it fired a shake.
                lastX = x
                lastY = y
                lastZ = z

                if (realSpeed > 1800f) {
                    YYLog.info(TAG, "handleSensorChangedV2() over shake threshold")

                    // 保证摇一摇是一次性的
                    if ( curEventTime - lastShakeTime > 1500L ) {
                        lastShakeTime = curEventTime
                        onShake?.invoke()
                    } else {
                        YYLog.info(TAG, "handleSensorChangedV2() inside shake duration")
                    }
                }
            }
        }
    }

    fun register() {
        // On a device without an accelerometer, the detector stays silent.
        val sensor = accelerometer ?: return
        YYLog.info(TAG, "register() ")
        // No Handler is passed, so events arrive on the main thread.
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    fun unregister() {
        YYLog.info(TAG, "unregister() ")
        // Removes the listener from all sensors, but onShake stays set.
        sensorManager.unregisterListener(listener)
    }

    companion object {
        private const val TAG = "ShakeSensor"
    }
}
