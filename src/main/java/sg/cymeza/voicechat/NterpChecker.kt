package sg.cymeza.voicechat

import android.os.Build
import android.os.Process

/** Nterp, ART's fast interpreter, exists only in 64-bit processes from API 31. */
object NterpChecker {
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Process.is64Bit()
}
