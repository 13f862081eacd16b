/*
 * Handles a linkd address typed into the login debug settings. Empty input resets the address,
 * host:port input is applied, and anything else is refused with a toast. Applying it shows the
 * address as the preference summary and pushes it to the linkd manager. The value is saved before
 * any live update, so a restart picks it up even if the service call fails.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import androidx.preference.Preference
import com.yy.iheima.outlets.YYServiceUnboundException

class LinkdAddrSettingHandler(
    private val fragment: LoginDebugSettings,
    private val keyConfig: NamedCallbackItem
) : (String) -> Unit {
    override fun invoke(input: String) {
        if (!TextUtils.isEmpty(input) && !Regex("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}):(\\d{1,5})").matches(
                input
            )
        ) {
            ToastUtils.showToast(0, "设置失败，ip端口号格式有误，ip格式例子192.168.1.1:8080")
        } else {
            PrefsHelper.savePref(
                input,
                "app_status",
                "key_custom_linkd_addr"
            )


            with (fragment) {
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(0, "还原linkd地址，需要重启应用才生效")
                    findPreference<Preference>(keyConfig.uuid)?.run {
                        with(LoginDebugSettings) { setAddressSummary(input) }
                    }
                } else {
                    if (!Regex("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}):(\\d{1,5})").matches(
                            input
                        )
                    ) {
                        ToastUtils.showToast(0, "设置失败，ip端口号格式有误，ip格式例子192.168.1.1:8080")
                    } else {
                        // If the service is unbound, the summary and saved preference already hold
                        // the new address, but the success toast is skipped.
                        try {
                            findPreference<Preference>(keyConfig.uuid)?.run {
                                with(LoginDebugSettings) { setAddressSummary(input) }
                            }

                            ServiceGlobals.getLinkdManager()?.setLinkdAddr(input)
                            ToastUtils.showToast(0, "设置成功，断网重连即可生效")
                        } catch (e: YYServiceUnboundException) {
                            LogFacade.error(
                                "DebugToolsSettingFragment",
                                "DebugToolsSettingFragment setLinkdAddr YYServiceUnboundException"
                            )
                        }
                    }
                }
            }
        }
    }
}
