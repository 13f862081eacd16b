/*
 * Parses a typed version code. It then either hooks that version or restores the one from package
 * info, and toasts a message saying which happened.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.debug.R

class DebugVersionCodeHandler : (String) -> Unit {
    override fun invoke(value: String) {
        val version = NumberUtils.parseInt(0, value)
        LogFacade.info(
            "DebugToolsSettingFragment",
            "HookVersionCodeStore putString value=$value"
        )
        // Any version of 0 or below takes the restore branch. For example, "0" or "-5" restores,
        // and "120" hooks 120.
        val message = if (version > 0) {
            HookVersionInfoUtils.hookValue(1, version.toString(), true)
            // If the resource lookup throws, the string is read through AppUtils4 instead. The
            // version suffix is appended in either case.
            try {
                NewResourceUtils.getString(R.string.amd)
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.amd)
            } + AppInfo2.versionSuffix()
        } else {
            HookVersionInfoUtils.hookFromPackageInfo(1)
            try {
                NewResourceUtils.getString(R.string.amf)
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.amf)
            } + AppInfo2.versionSuffix()
        }
        ToastUtils.showToast(0, message)
    }
}
