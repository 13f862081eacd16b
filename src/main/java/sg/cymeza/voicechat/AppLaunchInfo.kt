package sg.cymeza.voicechat

import android.os.Build
import android.os.Process
import android.os.SystemClock

/** When this process started, in wall-clock milliseconds (before API 24: when this class was first used). */
object AppLaunchInfo {
    private val firstUseTime = System.currentTimeMillis()

    @JvmStatic
    val launchTime: Long
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime())
        } else {
            firstUseTime
        }
}
