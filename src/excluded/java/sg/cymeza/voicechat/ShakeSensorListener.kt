/*
 * Detects a shake from sensor readings and forwards it to a session. Each event's three axis
 * values are divided by Earth gravity, and the length of the resulting vector is compared to
 * SHAKE_THRESHOLD. Above it, the listener is cast to SessionKeyListener and its session and key go
 * to CodelessManager.y. Both callbacks do nothing when CrashShieldUtil reports the instance
 * shielded, and they record any throwable instead of throwing it.
 */
package sg.cymeza.voicechat

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.facebook.appevents.codeless.CodelessManager

class ShakeSensorListener : SensorEventListener {
    interface ShakeListener

    var listener: ShakeListener? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashShieldUtil.isShielded(this)) return
        try {
        } catch (t: Throwable) {
            CrashShieldUtil.recordCrash(t, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashShieldUtil.isShielded(this)) return
        try {
            val tmpListener = listener
            if (tmpListener != null) {
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]
                val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()

                // gForce will be close to 1 when there is no movement.
                val gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ)
                // For example, (0, 0, 9.80665) gives 1.0 and is ignored, while (20, 15, 9.80665)
                // gives about 2.74 and triggers.
                if (gForce > SHAKE_THRESHOLD) {
                    val sessionListener = tmpListener as SessionKeyListener
                    CodelessManager.y(sessionListener.session, sessionListener.key)
                }
            }
        } catch (t: Throwable) {
            CrashShieldUtil.recordCrash(t, this)
        }
    }

    companion object {
        const val SHAKE_THRESHOLD = 2.3
    }
}
