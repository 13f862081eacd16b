package sg.cymeza.voicechat

import android.content.Context
import android.webkit.WebSettings

/**
 * What the APM plugin config reports about the host app. The app id, the APM upload URL prefix and
 * the media SDK version are the app init's to assign; until then they are null and
 * ApmEventReporter.buildConfig refuses to build a config.
 */
object ApmHostInfo {
    @Volatile
    var appId: String? = null

    @Volatile
    var apmUrlPrefix: String? = null

    @Volatile
    var mediaSdkVersion: String? = null

    /** The device's default WebView user agent. */
    fun getUserAgent(context: Context): String = WebSettings.getDefaultUserAgent(context)
}

/** The APM host info, under the name ApmEventReporter.buildConfig reads it by. */
val yYDebugProvider: ApmHostInfo
    get() = ApmHostInfo
