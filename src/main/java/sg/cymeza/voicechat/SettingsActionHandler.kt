/*
 * Applies a debug settings change chosen by type. Type 0 takes a version string: it hooks that
 * value in, or restores the package's own value when the string is empty, then toasts a message
 * followed by the current version code. Any other type stores a Boolean as the file sync
 * auto-start switch.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.widget.Toast
import sg.cymeza.voicechat.debug.R

class SettingsActionHandler(
    private val type: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val newVer = value as String

                LogFacade.info(
                    "DebugToolsSettingFragment", 
                    "HookVersionCodeStore putString value=$newVer"
                )

                // An empty string takes the restore branch instead of hooking.
                val msg = if (!TextUtils.isEmpty(newVer)) {
                    HookVersionInfoUtils.hookValue(
                        i = 2,
                        hookedValue = newVer,
                        z = true,
                    )
                    // If NewResourceUtils throws while looking up the string, ResourceUtils is
                    // used instead.
                    val text = try {
                        NewResourceUtils.getString(R.string.ami)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.ami)
                    }
                    "${text}${AppInfo2.currentVersionCode()}"
                } else {
                    HookVersionInfoUtils.hookFromPackageInfo(2)
                    val text = try {
                        NewResourceUtils.getString(R.string.amk)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.amk)
                    }
                    "${text}${AppInfo2.currentVersionCode()}"
                }

                ToastUtils.showToast(Toast.LENGTH_SHORT, msg)
            }

            else -> {
                val enable = value as Boolean
                FeatureSwitches.enableFileSyncAutoStart = enable

            }
        }
    }
}
