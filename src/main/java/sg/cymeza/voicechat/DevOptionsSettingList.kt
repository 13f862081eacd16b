/*
 * Builds a fixed list of four debug preference entries once, at construction, for a screen titled
 * by getTitle. Two entries are list preferences that save the chosen value in the "dev_options"
 * preferences under their keys. The other two hand their clicks to listeners that receive this
 * item.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Debug settings for the recommendation parameters.
 */
class DevOptionsSettingList(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    val items = ArrayList<PreferenceEntry>()

    init {
        items.add(
            PreferenceFactory.createListenerPreference(
                "设置用户注册时间", null,
                DateSettingClickListener(this)
            )
        )

        // Entry labels come from R.array.ak and the stored values from R.array.al, and the value
        // is kept as a string because useIntFallback is false.
        items.add(
            PreferenceFactory.createListPreference(
                "切换手机价格", entriesRes = R.array.ak, entryValuesRes = R.array.al, dialogTitle = "切换手机价格", sharedPrefsName = "dev_options", useIntFallback = false, key = "key_device_type_for_price"
            )
        )

        // Only the language used for recommendation parameters is stored under
        // key_language_for_recommend, and the app's local language is left unchanged.
        items.add(
            PreferenceFactory.createListPreference(
                "切换语言(只修改推荐参数，不改本地语言)", entriesRes = R.array.aw, entryValuesRes = R.array.by, dialogTitle = "Switch Language",
                sharedPrefsName = "dev_options", useIntFallback = false, key = "key_language_for_recommend"
            )
        )

        // If NewResourceUtils.getString throws for any reason, the title falls back to
        // AppUtils4.getString2 with the same resource id.
        items.add(
            PreferenceFactory.createListenerPreference(
                try { NewResourceUtils.getString(R.string.custom_country_city) } catch (e: Exception) { AppUtils4.getString2(R.string.custom_country_city) },
                null,
                CustomLocationClickListener(this)
            )
        )
    }

    /**
     * Returns the same mutable list on every call, so a caller that edits it changes this item's
     * entries.
     */
    override fun getSettingItems(): ArrayList<PreferenceEntry> = items

    override fun getTitle(): String = "推荐参数设置"
}
