package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class `LiveRoomDebugSettingGroup`(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    override val title: String
        get() {
            return "客户端直播间相关"
        }

    /**
     * Returns the one list built in init, so callers all share and can mutate the same instance.
     */
    override val settingItems: ArrayList<ToggleItem>
        get() {
            return this.items
        }
    private val items: ArrayList<ToggleItem>

    init {
        // All switches pass "dev_options" and the same null and false arguments. They differ in
        // the label, the key string, the first boolean and the trailing number, which is 54 only
        // for the low-end device switch.
        this.items = arrayListOf(
            PreferenceFactory.createDefaultSwitchPreference(
                "直播业务模块按需加载开关",
                null,
                "dev_options",
                true,
                false,
                "load_live_biz_module_on_demand",
                38
            ),
            PreferenceFactory.createDefaultSwitchPreference(
                "强制显示创建房间页面",
                null,
                "dev_options",
                false,
                false,
                "enableForceShowCreateRoomFragment",
                38
            ),
            PreferenceFactory.createDefaultSwitchPreference(
                "直播间传音低端机机型适配",
                null,
                "dev_options",
                false,
                false,
                "live_room_super_low_end_device_optimization",
                54
            ),
            PreferenceFactory.createDefaultSwitchPreference(
                "直播间Event事件优化",
                null,
                "dev_options",
                true,
                false,
                "live_room_event_opt",
                38
            ),
            PreferenceFactory.createDefaultSwitchPreference(
                "观众HLS拉流兜底开关",
                null,
                "dev_options",
                true,
                false,
                "key_media_hls_enable",
                38
            ),
            PreferenceFactory.createDefaultSwitchPreference(
                "小窗显示时间戳",
                null,
                "dev_options",
                true,
                false,
                "enableFloatWinTimestampDebugPanel",
                38
            )
        )
    }
}
