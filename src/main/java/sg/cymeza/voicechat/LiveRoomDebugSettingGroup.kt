/*
 * Supplies a debug setting group for the live room: a fixed title and six switch items. The items
 * are created once, when the group is constructed, and every request gets that same list back.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * The fragment is only passed on to BaseSettingItem; this class keeps no reference of its own.
 */
class LiveRoomDebugSettingGroup(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    /**
     * The title is a fixed literal, the same for every instance.
     */
    override fun getTitle(): String {
            return "客户端直播间相关"
        }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * what later calls see.
     */
    override fun getSettingItems(): ArrayList<ToggleItem> {
            return this.items
        }
    /**
     * Assigned only in the init block, which runs after the BaseSettingItem constructor; the field
     * is still null if getSettingItems is reached from that constructor.
     */
    private val items: ArrayList<ToggleItem>

    init {
        // All switches pass "dev_options", no summary and no int fallback. They differ in the
        // label, the key string and the default state; only the low-end device switch leaves
        // the default (off) unset.
        this.items = arrayListOf(
            PreferenceFactory.createSwitchPreference(
                "直播业务模块按需加载开关",
                summary = null,
                sharedPrefsName = "dev_options",
                defaultChecked = true,
                useIntFallback = false,
                key = "load_live_biz_module_on_demand"
            ),
            PreferenceFactory.createSwitchPreference(
                "强制显示创建房间页面",
                summary = null,
                sharedPrefsName = "dev_options",
                defaultChecked = false,
                useIntFallback = false,
                key = "enableForceShowCreateRoomFragment"
            ),
            PreferenceFactory.createSwitchPreference(
                "直播间传音低端机机型适配",
                summary = null,
                sharedPrefsName = "dev_options",
                defaultChecked = false,
                useIntFallback = false,
                key = "live_room_super_low_end_device_optimization"
            ),
            PreferenceFactory.createSwitchPreference(
                "直播间Event事件优化",
                summary = null,
                sharedPrefsName = "dev_options",
                defaultChecked = true,
                useIntFallback = false,
                key = "live_room_event_opt"
            ),
            PreferenceFactory.createSwitchPreference(
                "观众HLS拉流兜底开关",
                summary = null,
                sharedPrefsName = "dev_options",
                defaultChecked = true,
                useIntFallback = false,
                key = "key_media_hls_enable"
            ),
            PreferenceFactory.createSwitchPreference(
                "小窗显示时间戳",
                summary = null,
                sharedPrefsName = "dev_options",
                defaultChecked = true,
                useIntFallback = false,
                key = "enableFloatWinTimestampDebugPanel"
            )
        )
    }
}
