/*
 * Applies a debug setting from a string by kind: kind 0 stores whether the SDK environment is gray
 * and toasts a restart hint, and any other kind stores a parsed boot-init delay.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import kotlin.Unit

class SettingEnvHandler(private val kind: Int) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> {
                val GRAY_ENV: Int = 0
                // Gray is chosen when SafeParse.toInt(0, p1) gives 0; any other result selects
                // Pro.
                val gray = SafeParse.toInt(GRAY_ENV, p1) == GRAY_ENV
                val status = if (gray) "Gray" else "Pro"
                AppPrefs.putBoolean("setting_platform_env", gray)
                ToastUtils.show(Toast.LENGTH_SHORT, "Setting Sdk Env is now $status,restart app to take effect")
            }
            else -> {
                // parseInt throws NumberFormatException on non-numeric text; valid text is
                // normalized, so "007" is stored as "7".
                val value = Integer.parseInt(p1)
                FeatureFlags2.debugStatBootInitDelayConfig = value.toString()
            }
        }
    }
}
