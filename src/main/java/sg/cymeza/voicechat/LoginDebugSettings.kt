// Some handlers are raw Java Function types; they are cast to the typed callbacks.
@file:Suppress("UNCHECKED_CAST")

package sg.cymeza.voicechat

import android.text.TextUtils
import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Login section of the debug settings screen. The fragment goes to the base class and to the
 * client-uuid click handler.
 */
class LoginDebugSettings(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    /**
     * Built once when the object is constructed. Entries naming "dev_options" pass that
     * preferences store explicitly; the rest leave it to the factory's default. Titles and
     * summaries are fixed strings, except the security-verify entry, whose title comes from
     * resources.
     */
    val items: ArrayList<PreferenceEntry> = arrayListOf(
        PreferenceFactory.createSwitchPreference("强制新注册用户", summary = "强制修改linkd登录返回数据为新注册用户", sharedPrefsName = "dev_options", key = "login_force_first_login"),
        PreferenceFactory.createSwitchPreference("twitter授权使用备用测试账号", key = "twitter_auth_use_test_account"),
        PreferenceFactory.createSwitchPreference("用cookie登录时强制cookie为空", key = "login_cookie_force_null"),
        PreferenceFactory.createSwitchPreference(
            "模拟存储旧版本sm数据",
            summary = "打开开关后要先触发登录成功，然后进入到个人资料编辑页退出才会触发保存到CM",
            sharedPrefsName = "dev_options",
            key = "old_smart_lock_test_enable"
        ),
        PreferenceFactory.createSwitchPreference(
            "多种裔强制性别为空",
            summary = "强制多种裔需求中判断性别为空",
            sharedPrefsName = "dev_options",
            key = "login_force_gender_empty"
        ),
        PreferenceFactory.createSwitchPreference(
            "启用没sim卡也可使用flashcall",
            key = "enable_flash_call_no_sim"
        ),
        PreferenceFactory.createPlainPreference("Splash Priority", null).apply {
            // Inside apply, this is the entry itself, so these handlers are made without any
            // reference to the settings object.
            onSuccess = SplashPriorityUpdater()
            // Casting to a Kotlin function type only checks for Function0 at runtime, and the
            // file-level suppression hides the unchecked warning. If the provider is not a
            // Function0, building the list throws ClassCastException.
            valueProvider = SplashPriorityProvider() as () -> String
        },
        PreferenceFactory.createEditTextPreference(
            "Modify DeviceId",
            key = "modify_deviceid_for_login"
        ),
        PreferenceFactory.createSwitchPreference(
            try {
                // The title is resolved once while the list is built. Any Exception from the first
                // lookup falls back to ResourceUtils for the same string id.
                NewResourceUtils.getString(R.string.acq)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.acq)
            },
            summary = "是否开启登录安全验证，设置后请重启app",
            defaultChecked = true,
            key = "key_debug_tool_security_verify_switch"
        ),
        PreferenceFactory.createPlainPreference("自定义linkd地址(还原需要清空地址重启应用)", null).also {
            // Uses also rather than apply, so this still means LoginDebugSettings. Both handlers
            // then get the settings object and the entry through it.
            it.onSuccess = LinkdAddrSettingHandler(this, it)
            // The provider gets the same pair, so it reads for the same entry the handler writes.
            it.valueProvider = CustomLinkdAddrProvider(this, it)
        },
        PreferenceFactory.createListenerPreference(
            "多端登录-修改Client uuid",
            null,
            callback = ClientUuidPreferenceClick(this, fragment)
        ),
        PreferenceFactory.createPlainPreference(
            "性感内容列表倒计时设置",
            "请填写大于0的有效数字(单位秒)"
        ).apply {
            // As with Splash Priority, apply makes this the entry, so both handlers take no
            // arguments. The summary asks for a positive number of seconds.
            onSuccess = SettingLongChangeHandler()
            valueProvider = SettingStringProvider()
        },
        PreferenceFactory.createEditTextPreference(
            "MultiGameList拉取个数",
            "请填写大于0的有效数字",
            "dev_options",
            "30",
            "key_multi_game_list_fetch_count",
            true
        ),
        PreferenceFactory.createEditTextPreference(
            "MultiGameList展示个数",
            "请填写大于0的有效数字",
            "dev_options",
            "15",
            "key_multi_game_list_display_count",
            true
        ),
        PreferenceFactory.createSwitchPreference(
            "刷新性感内容列表",
            summary = "是否展示性感内容列表刷新按钮",
            key = "sexy_list_refresh"
        ),
        PreferenceFactory.createListPreference(
            "在首页添加FollowingTab",
            entriesRes = sg.cymeza.voicechat.debug.R.array.aa,
            entryValuesRes = sg.cymeza.voicechat.debug.R.array.ab,
            dialogTitle = "首页添加FollowingTab调试",
            sharedPrefsName = "dev_options",
            default = "2",
            useIntFallback = true,
            key = "show_following_tab_at_home"
        ),
        PreferenceFactory.createSwitchPreference(
            "follow tab 优化调试模式",
            key = "follow_tab_debug_mode"
        ),
        PreferenceFactory.createSwitchPreference(
            "Popular列表自动透播开关",
            summary = "是否开启Popular列表自动透播",
            key = "open_popular_list_auto_play"
        ),
        PreferenceFactory.createSwitchPreference(
            "游戏列表滑动优化",
            summary = "是否开启游戏列表滑动优化",
            key = "enable_game_list_scroll_opt"
        ),
        PreferenceFactory.createEditTextPreference(
            "从本次启动App开始，到第N个直播间时, 展示性感封面登录引导",
            "请填写大于0的有效数字",
            "dev_options",
            "-1",
            "sexy_cover_login_guide_room_limit",
            true
        ),
        PreferenceFactory.createEditTextPreference(
            "从本次启动App开始，到观看直播M分钟时, 展示性感封面登录引导",
            "请填写大于0的有效数字",
            "dev_options",
            "-1",
            "sexy_cover_login_guide_time_limit",
            true
        ),
        PreferenceFactory.createEditTextPreference(
            "连续H次关闭关注/互动气泡，则当天不出现该提",
            "请填写大于或者等于0的有效数字",
            "dev_options",
            "-1",
            "invitation_bubble_threshold_per_day",
            true
        ),
        PreferenceFactory.createEditTextPreference(
            "每天X天展示一次性感内容引导封面",
            "请填写大于或者等于0的有效数字",
            "dev_options",
            "-1",
            "sexy_post_cover_guide_interval",
            true
        ),
        PreferenceFactory.createSwitchPreference(
            "强制设置用户为深度游客用户",
            summary = "是否强制设置用户为深度游客用户",
            sharedPrefsName = "dev_options",
            key = "force_visitor_be_deep_visitor"
        )
    )

    companion object {
        // JvmStatic lets Java call this extension as a static method on the outer class, with the
        // Preference as its first argument.
        @JvmStatic
        fun Preference.setAddressSummary(s: String?) {
            // TextUtils.isEmpty is true for both null and "", so either gives "地址为无". Any other
            // value is appended, e.g. "abc" gives "地址为abc".
            summary = "地址为${if (TextUtils.isEmpty(s)) "无" else "$s"}"
        }
    }

    /**
     * Section title shown for this group.
     */
    override fun getTitle(): String = "登录相关"

    /**
     * Returns the same list instance, not a copy, so changes a caller makes to it are seen here.
     */
    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
