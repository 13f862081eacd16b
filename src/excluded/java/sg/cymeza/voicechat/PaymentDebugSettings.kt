package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class PaymentDebugSettings(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    override fun getTitle(): String = "支付相关"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = items

    /**
     * The list is built once per instance, and getSettingItems returns this same list each time.
     */
    private val items = arrayListOf<PreferenceEntry>().apply {
        add(PreferenceFactory.clickItem("Native Wallet", null, UnsupportedPreferenceHandler()))
        // Labels and values come from the debug module's array resources, not from the app's R.
        add(
            PreferenceFactory.selectItem(
                "强制命中本地余额不足弹窗",
                sg.cymeza.voicechat.debug.R.array.bf,
                sg.cymeza.voicechat.debug.R.array.bg,
                "余额不足弹窗使用旧弹窗，新弹窗a以及新弹窗b",
                null,
                null,
                true,
                "local_recommend_pay_dialog_switch",
                98
            )
        )
        add(
            PreferenceFactory.clickItem("重置三方支付曝光相关频控", null, PreferenceClickStub())
        )
    }


}
