package sg.cymeza.voicechat

import android.app.Activity
import android.os.Bundle
import android.os.Looper

/** Tops up the WebView pool on the next idle pass after each activity is created. */
class WebViewPoolCallbacks(private val pool: WebViewPool) : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Looper.myQueue().addIdleHandler(WebViewPreloadIdleHandler(pool))
    }
}
