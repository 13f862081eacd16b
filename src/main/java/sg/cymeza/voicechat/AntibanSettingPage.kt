package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Anti-ban group of the debug tools: the state of the lbs and linkd channels as the service
 * reports it. A click on the lbs row refreshes both rows; a click on the linkd row refreshes it.
 */
class AntibanSettingPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    /** Key of the row that was clicked last. */
    var currentKey: String? = null

    private val lbsItem = PreferenceFactory.createListenerPreference("lbs", null, PreferenceClickAction(this, 0))
    private val linkdItem = PreferenceFactory.createListenerPreference("linkd", null, LinkdPreferenceUpdater(this))

    private val items: ArrayList<PreferenceEntry> = arrayListOf(lbsItem, linkdItem)

    /** Puts the channel states the service reports now on both rows; a missing row is skipped. */
    fun refreshAntibanStatus() {
        val info = ServiceGlobals.getAntibanInfo()
        findPreference<Preference>(lbsItem.uuid)?.summary = AntibanInfoFormatter.formatInfo("lbs", info?.lbsChannelAtbInfoMap)
        findPreference<Preference>(linkdItem.uuid)?.summary = AntibanInfoFormatter.formatInfo("linkd", info?.linkdChannelAtbInfoMap)
    }

    override fun getTitle(): String = "Antiban"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
