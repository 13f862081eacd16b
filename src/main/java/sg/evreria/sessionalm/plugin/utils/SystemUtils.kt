/*
 * Loads the plugin-cpu native library when the object is first used and ignores any load failure.
 * It also declares the native call to get the clock-tick rate.
 */
package sg.evreria.sessionalm.plugin.utils

import sg.cymeza.voicechat.ClientInfoHelper2

object SystemUtils {

    init {
        try {
            ClientInfoHelper2.loadNativeLibrary("plugin-cpu")
        } catch (ignore: Throwable) {
        }
        // Clock ticks per second from the native library, 100 when unavailable
        lazy {
            try {
                nativeGetUserHz()
            } catch (e: Throwable) {
                100
            }.takeIf { it > 0 } ?: 100
        }
    }

    private external fun nativeGetUserHz(): Int
}
