/*
 * Runs one of two developer-setting actions chosen by the action code. Code 0 expects a Preference
 * and resets the invite-source settings in app_status. Any other code expects a String and shows
 * it in a toast.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import androidx.preference.Preference
import kotlin.random.Random

internal class PreferenceActionHandler(private val action: Int) : Function1<Any?, Any?> {
    override operator fun invoke(obj: Any?) = when (action) {
        0 -> {
            obj as Preference
            val sb = StringBuilder()
            // The new id joins the millis with a random float, so 1000 and 0.5 give "10000.5".
            sb.append(System.currentTimeMillis())
            sb.append(Random.nextFloat())
            val url = sb.toString()
            MMKVFactory.getPrefs("app_status").edit().putString("custom_invite_device_id_random", url)
                .apply()
            MMKVFactory.getPrefs("app_status").edit()
                .putBoolean("has_report_af_source", false).apply()
            ToastUtils.showToast(Toast.LENGTH_SHORT, "配置已重置，请触发退出登录，并杀死进程重启")
            Unit
        }
        else -> {
            val text = obj as String
            ToastUtils.showToast(Toast.LENGTH_LONG, "设置统计fcm上报优化配置成功: $text")
            Unit
        }
    }
}
