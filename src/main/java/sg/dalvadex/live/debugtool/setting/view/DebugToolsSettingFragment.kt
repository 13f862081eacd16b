/*
 * Builds the debug tools preference screen from the setting pages, placing a category of recently
 * used entries first. onSettingsReady turns each page into a foldable category of preferences. The
 * options menu opens SearchDebugToolsDialog, and leaving the screen resets the debug flags from
 * the build environment.
 */
package sg.dalvadex.live.debugtool.setting.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.yy.iheima.util.EnvUtil
import sg.cymeza.voicechat.ChatSettingsHolder
import sg.cymeza.voicechat.DebugLog
import sg.cymeza.voicechat.DebugSettingPage
import sg.cymeza.voicechat.FeatureFlags2
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PreferenceEntry
import sg.cymeza.voicechat.addAllTo
import sg.cymeza.voicechat.debug.R

class DebugToolsSettingFragment : BaseSettingFragment() {

    override fun getPreferencesResId(): Int {
        return R.xml.k
    }

    override fun onSettingsReady() {
        // The history is a JSON list of preference titles, and entries are matched to it by
        // prefTitle, not by key.
        val dfEntries = GsonUtils.jsonToList(String::class.java, FeatureFlags2.historyPreference)

        val allEntries = ArrayList<PreferenceEntry>()
        for (settingItem in settingItems) {
            settingItem.getSettingItems().addAllTo(allEntries)
        }

        LogFacade.info("DebugToolsSettingFragment", "history =$dfEntries")
        // Category of recently used entries, shown on top.
        val historyCategory = DebugSettingPage(this).apply {
            isEnabled = true

            val items = this.getSettingItems()
            for (key in dfEntries) {
                // The size check comes before the add, so the category holds up to six entries.
                // With eight matching titles, items grows from 0 to 6 and the last two are
                // skipped.
                if (items.size > 5) continue
                val entry = allEntries.find { it.prefTitle == key }
                if (entry != null) {
                    items.add(entry)
                }
            }
        }
        if (historyCategory.getSettingItems().isNotEmpty()) {
            settingItems.add(0, historyCategory)
        }
        val context = preferenceManager.context
        for (settingItem in settingItems) {
            val preferenceCategory = FoldPreferenceCategory(context, null)
            // Each category starts expanded while its preferences are added, then folds to match
            // the page's isEnabled. The history page sets isEnabled, so it shows open.
            preferenceCategory.expanded = true
            preferenceScreen.addPreference(preferenceCategory)
            preferenceCategory.title = settingItem.getTitle()
            for (it in settingItem.getSettingItems()) {
                val p = createPreference(it)
                preferenceCategory.addPreference(p)
                // The entry's listener gets the new preference only after it is in the hierarchy.
                // An entry listed in history is built twice, once for each category.
                it.changeListener?.invoke(p)
            }
            preferenceCategory.expanded = settingItem.isEnabled
            preferenceCategory.setExpanded(preferenceCategory.expanded)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val i = Menu.NONE

        menu.add(i, 1, i, sg.cymeza.voicechat.R.string.a5g)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sets the flag from the debug or test environment, and DebugLog follows it.
        ChatSettingsHolder.flag = EnvUtil.isDebugEnv() || EnvUtil.isTestEnv()
        DebugLog.enabled = ChatSettingsHolder.flag
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> SearchDebugToolsDialog().show(childFragmentManager, "12")

            else -> LogFacade.debug(
                "DebugToolsSettingFragment",
                "onOptionsItemSelected(), invalid itemId=" + item.itemId
            )
        }
        return super.onOptionsItemSelected(item)
    }
}
