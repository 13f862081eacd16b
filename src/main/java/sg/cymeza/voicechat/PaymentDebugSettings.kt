/*
 * Debug settings page for payment: a fixed title and a list of three preference entries built once
 * for each instance.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class PaymentDebugSettings(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    override fun getTitle(): String = "支付相关"

    /**
     * Returns the same list on every call; property initialisers run during construction, so items
     * is filled before any call.
     */
    override fun getSettingItems(): ArrayList<PreferenceEntry> = items

    private val items = arrayListOf<PreferenceEntry>().apply {
        add(PreferenceFactory.createListenerPreference("Native Wallet", null, UnsupportedPreferenceHandler()))
        // Stored under local_recommend_pay_dialog_switch in the app_status preferences, with an
        // empty default and useIntFallback set.
        add(
            PreferenceFactory.createListPreference(
                "强制命中本地余额不足弹窗",
                entriesRes = sg.cymeza.voicechat.debug.R.array.bf,
                entryValuesRes = sg.cymeza.voicechat.debug.R.array.bg,
                dialogTitle = "余额不足弹窗使用旧弹窗，新弹窗a以及新弹窗b",
                sharedPrefsName = "app_status",
                default = "",
                useIntFallback = true,
                key = "local_recommend_pay_dialog_switch"
            )
        )
        add(
            PreferenceFactory.createListenerPreference("重置三方支付曝光相关频控", null, PreferenceClickStub())
        )
    }


}
