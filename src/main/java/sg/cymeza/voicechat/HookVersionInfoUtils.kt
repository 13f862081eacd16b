/*
 * Overrides the app's reported version code, version name or channel at runtime by writing static
 * fields through reflection, and can put the installed package's real values back. hookValue picks
 * the field by type (1 code, 2 name, 3 channel). It skips values that are empty or already
 * current, sets the matching hooked flag and, when z is true, persists the value in SettingsStore.
 * hookFromPackageInfo passes the real package value to hookValue without persisting it. It then
 * clears the stored override and the flag.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import sg.cymeza.voicechat.svcapi.util.AppUtil

object HookVersionInfoUtils {
    var channelHooked = false
    var versionNameHooked = false
    var versionCodeHooked: Boolean = false

    fun hookValue(i: Int, hookedValue: String, z: Boolean) {
        when (i) {
            1 -> {
                // Text that does not parse yields Int.MIN_VALUE here; like zero or a negative
                // number, it is then ignored without any log.
                val parseIntOr = ParseUtils.parseIntOr(Int.MIN_VALUE, hookedValue)
                if (parseIntOr > 0) {
                    val groupIndex = AppInfo2.versionCode()
                    // The value is written when it differs from either source; for example, 120
                    // against AppInfo2 at 120 and AppUtil at 100 still rewrites both fields.
                    if (parseIntOr != groupIndex || parseIntOr != AppUtil.getAppVersionCode(
                            AppContext2.get()
                        )
                    ) {
                        LogFacade.info("HookVersionInfoUtils", "hookVersionCode version=$parseIntOr isSave=$z")
                        try {
                            // The code is written to both AppInfo2.sVersionCode and
                            // AppUtil.appVersionCode so that readers of either agree; the flag is
                            // set only after both writes succeed.
                            ReflectionHelper.findField(AppInfo2::class.java, "sVersionCode")
                                .setInt(null, parseIntOr)
                            val findField = ReflectionHelper.findField(AppUtil::class.java, "appVersionCode")
                            findField.setInt(null, parseIntOr)
                            versionCodeHooked = true
                            // Only a call with z true stores the code in SettingsStore, so
                            // restores from hookFromPackageInfo are never saved.
                            if (z) {
                                SettingsStore.hookedVersionCode = parseIntOr
                                LogFacade.info(
                                    "HookVersionInfoUtils",
                                    "hookVersionCode hookedVersionCode=${SettingsStore.hookedVersionCode}"
                                )
                            }
                        } catch (e2: Throwable) {
                            LogFacade.error("HookVersionInfoUtils", "hook failed", e2)
                        }
                    }
                }
            }
            2 -> {
                LogFacade.info("HookVersionInfoUtils", "hookVersionChannel versionName=$hookedValue")
                // An empty name, or one equal to the current AppInfo2 name, changes nothing, not
                // even the flag.
                if (hookedValue.isNotEmpty() && !TextUtils.equals(hookedValue, AppInfo2.versionName())) {
                    try {
                        ReflectionHelper.findField(AppInfo2::class.java, "sVersionName")[null] = hookedValue
                            versionNameHooked = true
                            if (z) {
                                SettingsStore.hookedVersionName = hookedValue
                            }
                    } catch (e3: Throwable) {
                    }
                }
            }
            3 -> {
                LogFacade.info("HookVersionInfoUtils", "hookVersionChannel channel=$hookedValue")
                if (hookedValue.isNotEmpty() && !TextUtils.equals(hookedValue, AppInfo2.channel())) {
                    try {
                        ReflectionHelper.findField(AppInfo2::class.java, "sChannel")[null] = hookedValue
                            channelHooked = true
                            if (z) {
                                SettingsStore.hookedVersionChannel = hookedValue
                            }
                    } catch (e4: Throwable) {
                    }
                }
            }
            else -> ToastUtils.showToast(
                0,
                "Not Recognized hooked type"
            )
        }
    }

    /**
     * Restores the real value for type i from the package manager; any other type only shows a
     * toast.
     */
    fun hookFromPackageInfo(i: Int) {
        val packageInfo =
            AppContext2.get().getPackageManager().getPackageInfo(
                AppContext2.get().getPackageName(),
                16384
            )
        if (i == 1) {
            hookValue(1, packageInfo.versionCode.toString(), false)
            // This runs after hookValue, which may have set the flag, so the restored value ends
            // up counted as not hooked and any saved override is cleared.
            SettingsStore.hookedVersionCode = 0
            versionCodeHooked = false
        } else if (i == 2) {
            var versionName = packageInfo.versionName
            if (versionName == null) {
                versionName = ""
            }
            hookValue(2, versionName, false)
            SettingsStore.hookedVersionName = ""
            versionNameHooked = false
        } else if (i == 3) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which fills applicationInfo.metaData.
                val applicationInfo = AppContext2.get().getPackageManager().getApplicationInfo(
                    AppContext2.get().getPackageName(),
                    128
                )
                val metaData = applicationInfo.metaData
                val str2 = metaData["APP_CHANNEL"].toString()
                hookValue(3, str2, false)
            } catch (e2: Throwable) {
            }
            // Even if reading the channel failed above, the saved channel and the flag are still
            // cleared.
            SettingsStore.hookedVersionChannel = ""
            channelHooked = false
        } else {
            ToastUtils.showToast(0, "Not Recognized hooked type")
        }
    }
}
