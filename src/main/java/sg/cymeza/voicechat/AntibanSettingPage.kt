package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Anti-ban group of the debug tools: the state of the lbs and linkd channels as the service
 * reports it (a click on the lbs row refreshes both rows; a click on the linkd row refreshes it),
 * and the anti-ban config (id 126) of the overwall link: one row shows the version it pulls, the
 * other asks for a pull.
 */
class AntibanSettingPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    /** Key of the row that was clicked last. */
    var currentKey: String? = null

    /** Shows the pulled config version on the pull row; registered once, at the first pull. */
    var versionCallback: UiThreadDispatcher? = null

    private val lbsItem = PreferenceFactory.createListenerPreference("lbs", null, PreferenceClickAction(this, 0))
    private val linkdItem = PreferenceFactory.createListenerPreference("linkd", null, LinkdPreferenceUpdater(this))

    private val items: ArrayList<PreferenceEntry> = arrayListOf(
        lbsItem,
        linkdItem,
        PreferenceFactory.createListenerPreference("Antiban config version", null, PreferenceClickHandler(this)),
        PreferenceFactory.createListenerPreference("Pull antiban config", null, PreferenceKeyListener(this)),
    )

    /** Shows the config version the overwall link reports on [preference]'s row. */
    class ConfigVersionCallback(private val owner: AntibanSettingPage, private val preference: Preference) : LiveRoomBridge.Listener {
        override fun onProgress(progress: Int) {
            owner.fragment.activity?.runOnUiThread(PreferenceVersionUpdater(progress, owner, preference.key))
        }

        override fun onReady() {
        }
    }

    /** Puts the channel states the service reports now on both rows; a missing row is skipped. */
    fun refreshAntibanStatus() {
        val info = ServiceGlobals.getAntibanInfo()
        findPreference<Preference>(lbsItem.uuid)?.summary = AntibanInfoFormatter.formatInfo("lbs", info?.lbsChannelAtbInfoMap)
        findPreference<Preference>(linkdItem.uuid)?.summary = AntibanInfoFormatter.formatInfo("linkd", info?.linkdChannelAtbInfoMap)
    }

    override fun getTitle(): String = "Antiban"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
