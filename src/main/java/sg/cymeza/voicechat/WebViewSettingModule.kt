/*
 * Builds the "WebView Module" debug settings section from five preference entries. These are a
 * WebTestActivity launcher, two switches stored in "app_status" that are on by default, and two
 * click entries handled by OpenWebTestClickHandler and OpenGoJsBridgeAction. The list is built
 * once in init and returned by getSettingItems.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.webview.WebTestActivity

/**
 * @describe WebView Test
 */
class WebViewSettingModule(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    /**
     * Filled once in init in display order; getSettingItems hands out this same list.
     */
    val items: ArrayList<PreferenceEntry>

    init {
        // Each label is read through NewResourceUtils first and, if that throws, through
        // ResourceUtils with the same resource id.
        val webTestEntry: PreferenceEntry = try {
            NewResourceUtils.getString(R.string.ap_)
        } catch (ignored: Exception) {
            ResourceUtils.getString(R.string.ap_)
        }.let {
            PreferenceFactory.createActivityPreference(WebTestActivity::class.java, it)
        }
        val checkGrayUrlEntry: PreferenceEntry = try {
            NewResourceUtils.getString(R.string.am0)
        } catch (ignored: Exception) {
            ResourceUtils.getString(R.string.am0)
        }.let {
            // The gray-URL switch also takes a summary from a third string, with the same
            // fallback.
            val hint: String = try {
                NewResourceUtils.getString(R.string.am1)
            } catch (ignored: Exception) {
                ResourceUtils.getString(R.string.am1)
            }
            // Saved under the key "key_check_gray_url" in the "app_status" prefs, and on by
            // default.
            PreferenceFactory.createSwitchPreference(
                it,
                summary = hint,
                sharedPrefsName = "app_status",
                defaultChecked = true,
                useIntFallback = false,
                key = "key_check_gray_url"
            )
        }
        val openWebTestEntry: PreferenceEntry = try {
            NewResourceUtils.getString(R.string.apa)
        } catch (ignored: Exception) {
            ResourceUtils.getString(R.string.apa)
        }.let {
            PreferenceFactory.createListenerPreference(
                it,
                null,
                OpenWebTestClickHandler(
                    fragment
                )
            )
        }
        val initWebCacheEntry: PreferenceEntry = try {
            NewResourceUtils.getString(R.string.ap7)
        } catch (ignored: Exception) {
            ResourceUtils.getString(R.string.ap7)
        }.let {
            // Has no summary; it is stored as "able_init_web_cache" and is on by default.
            PreferenceFactory.createSwitchPreference(
                it,
                summary = null,
                sharedPrefsName = "app_status",
                defaultChecked = true,
                useIntFallback = false,
                key = "able_init_web_cache"
            )
        }
        // The only label given as literal text rather than as a resource.
        val jsBridgeEntry: PreferenceEntry = PreferenceFactory.createListenerPreference(
            "js bridge",
            null,
            OpenGoJsBridgeAction(fragment)
        )
        items = ArrayListFactory.create(webTestEntry, checkGrayUrlEntry, openWebTestEntry, initWebCacheEntry, jsBridgeEntry)
    }

    override fun getTitle(): String? = "WebView Module"
    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
