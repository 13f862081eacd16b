/*
 * Sends log calls through a replaceable LOGGER. The default logger reports itself as disabled and
 * maps levels 2 to 5 to Android's debug, info, warn and error.
 */
package sg.cymeza.voicechat

import android.util.Log

object LogUtil2 {
    interface Logger2 {
        fun isEnabled(): Boolean
        fun log(level: Int, tag: String, msg: String, exception: Exception?)
    }

    var LOGGER: LogUtil2.Logger2 = object : LogUtil2.Logger2 {
        override fun isEnabled(): Boolean {
            return false
        }

        override fun log(logLevel: Int, tag: String, msg: String, exception: Exception?): Unit {
            // Any level outside 2 to 5, such as 0, 1 or 6, falls back to verbose.
            when (logLevel) {
                2 -> {
                    Log.d(tag, msg, exception)
                }
                3 -> {
                    Log.i(tag, msg, exception)
                }
                4 -> {
                    Log.w(tag, msg, exception)
                }
                5 -> {
                    Log.e(tag, msg, exception)
                }
                else -> {
                    Log.v(tag, msg, exception)
                }
            }
            return
        }
    }
}
