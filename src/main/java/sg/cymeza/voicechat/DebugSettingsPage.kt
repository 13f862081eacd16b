/*
 * Builds a debug settings page with three plain preferences. Each has two strings, a value
 * provider and a success handler. Every string is read through NewResourceUtils first. If that
 * throws any exception, the same resource id is read again through ResourceUtils.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class DebugSettingsPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    /**
     * The list is created once, when the page is constructed.
     */
    val items = ArrayListFactory.create(

        PreferenceFactory.createPlainPreference(
            try {
                NewResourceUtils.getString(R.string.amc)
            } catch (nr: Exception) {
                ResourceUtils.getString(R.string.amc)
            },
            try {
                NewResourceUtils.getString(R.string.ame)
            } catch (nr: Exception) {
                ResourceUtils.getString(R.string.ame)
            }
        ).also {
            it.valueProvider = DebugVersionCodeProvider()
            it.onSuccess = DebugVersionCodeHandler()
        },

        PreferenceFactory.createPlainPreference(
            try {
                NewResourceUtils.getString(R.string.amh)
            } catch (nr: Exception) {
                ResourceUtils.getString(R.string.amh)
            },
            try {
                NewResourceUtils.getString(R.string.amj)
            } catch (nr: Exception) {
                ResourceUtils.getString(R.string.amj)
            }
        ).also {
            it.valueProvider = VersionNameProvider()
            it.onSuccess = SettingsActionHandler(0)
        },

        PreferenceFactory.createPlainPreference(
            try {
                NewResourceUtils.getString(R.string.am9)
            } catch (nr: Exception) {
                ResourceUtils.getString(R.string.am9)
            },
            try {
                NewResourceUtils.getString(R.string.ama)
            } catch (nr: Exception) {
                ResourceUtils.getString(R.string.ama)
            }
        ).also {
            // The third item pairs a ChannelIdSupplier value with HookVersionCodeSetter as its
            // success handler.
            it.valueProvider = ChannelIdSupplier(0)
            it.onSuccess = HookVersionCodeSetter()
        },

        )

    /**
     * Returns the same list instance on every call, so changes a caller makes to it stay in items.
     */
    override fun getSettingItems(): ArrayList<NamedCallbackItem> {
        return items
    }

    /**
     * The title uses the same fallback as the items, so a failing NewResourceUtils lookup still
     * yields a title.
     */
    override fun getTitle() = try {
        NewResourceUtils.getString(R.string.amg)
    } catch (nr: Exception) {
        ResourceUtils.getString(R.string.amg)
    }
}
