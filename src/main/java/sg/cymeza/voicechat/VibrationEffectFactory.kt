package sg.cymeza.voicechat

import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/** Vibration effects of the vibration test. */
object VibrationEffectFactory {
    /** One vibration of [duration] ms at [amplitude] (1..255, or -1 for the device default). */
    @JvmStatic
    @RequiresApi(26)
    fun oneShotEffect(amplitude: Int, duration: Long): VibrationEffect = VibrationEffect.createOneShot(duration, amplitude)
}
