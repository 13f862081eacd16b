package sg.cymeza.voicechat

import android.util.Log

/** Logs of the deep link state machine, at an android.util.Log priority. */
object DeepLinkLog {
    @JvmStatic
    val LOGGER: DeepLinkLog
        get() = this

    @JvmStatic
    fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        val text = if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable)
        Log.println(priority, tag, text)
    }
}
