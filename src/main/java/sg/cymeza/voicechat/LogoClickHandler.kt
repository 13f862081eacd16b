package sg.cymeza.voicechat

import android.os.SystemClock
import android.view.View
import android.widget.Toast

/**
 * Counts quick successive taps on the logo view; the fifth tap in a row, each within 500 ms of the
 * last, shows the app version.
 */
class LogoClickHandler(private val view: View) {
    private var lastClickTime = 0L
    private var clickCount = 0

    fun onClick() {
        val now = SystemClock.elapsedRealtime()
        clickCount = if (now - lastClickTime <= MAX_INTERVAL_MS) clickCount + 1 else 1
        lastClickTime = now
        if (clickCount >= CLICKS_TO_TRIGGER) {
            clickCount = 0
            val info = "${AppInfo2.getVersionName()} (${AppInfo2.getVersionCode()})"
            LogFacade.info(TAG, "logo clicked $CLICKS_TO_TRIGGER times on ${view.id}: $info")
            ToastUtils.showToast(Toast.LENGTH_SHORT, info)
        }
    }

    companion object {
        private const val TAG = "LogoClickHandler"
        private const val MAX_INTERVAL_MS = 500L
        private const val CLICKS_TO_TRIGGER = 5
    }
}
