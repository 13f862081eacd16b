/*
 * Runs one deferred UI action chosen by type. Type 1 fills the country select dialog. It shows the
 * list, adds the current selection if it is missing, puts the recent filter countries and header
 * tabs first, works out the default index and refreshes the adapter. Any other type passes the
 * resCode of a ProtocolException payload to OpResultListener.onOpFailed.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.yy.sdk.protocol.chatroom.TabInfo
import java.util.Collections
import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager
import sg.dalvadex.live.room.utils.ProtocolException

/**
 * Runnable that performs one of several deferred actions, selected by [type],
 * on the given target and payload.
 */
class `DeferredUiTask`(
    private val type: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {

    /**
     * type 1 fills the country dialog. Any other value reports a failure. target and payload must match the type, or the casts throw ClassCastException.
     */
    override fun run() {
        when (type) {
            1 -> {
                // Tab list loaded: fill the country select dialog.
                val holder = target as CountryDialogHolder
                val tabs = payload as MutableList<TabInfo>
                val dialog = holder.dialog
                dialog.emptyView?.visibility = android.view.View.GONE
                dialog.recyclerView.visibility = android.view.View.VISIBLE
                dialog.confirmView.visibility = android.view.View.VISIBLE
                dialog.tabs = tabs
                val size = tabs.size
                var found = false
                // Searches by tabId; a null selectedTab never matches, so found stays false.
                for (i in 0 until size) {
                    val currentSelected = dialog.selectedTab
                    if (currentSelected != null && currentSelected.tabId == tabs[i].tabId) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    // Keep the selected tab in the list when it is missing from it.
                    val selected = dialog.selectedTab
                    if (selected != null && !TextUtils.isEmpty(selected.tabId)) {
                        // A missing selection is appended at the end, but only if its tabId is not
                        // empty.
                        dialog.tabs.add(selected)
                    }
                }

                // dropLastWhile removes trailing empty pieces, so "US,SG," gives [US, SG].
                val chatFilterCountryWords = SettingsStore.recentChatFilterCountry.split(",")
                    .dropLastWhile { it.isEmpty() }.toMutableList()
                if (chatFilterCountryWords.isEmpty() || chatFilterCountryWords[0].isEmpty()) {
                    // Both branches put the show-more tab first; the recent countries and header
                    // are then added in front of it.
                    dialog.tabs.add(0, TabInfo(4096, "tab_show_more", ResourceUtils.getString(R.string.gg), 1))
                } else {
                    dialog.tabs.add(0, TabInfo(4096, "tab_show_more", ResourceUtils.getString(R.string.gg), 1))
                    // The list is reversed because each code is inserted at index 0. For "US,SG"
                    // the result is header, US, SG, show-more, then the other tabs.
                    Collections.reverse(chatFilterCountryWords)
                    for (word in chatFilterCountryWords) {
                        // The country list is loaded once and cached on CountryLoader for later
                        // runs.
                        if (CountryLoader.cachedCountries == null) {
                            CountryLoader.cachedCountries = CountryLoader.loadCountries(R.raw.g)
                        }
                        // The name stays null when no country matches the code.
                        var name: String? = null
                        for (country in CountryLoader.cachedCountries!!) {
                            if (country.code == word) {
                                name = country.name
                                break
                            }
                        }
                        dialog.tabs.add(0, TabInfo(2048, word, name, 0))
                    }
                    dialog.tabs.add(0, TabInfo(4096, "", ResourceUtils.getString(R.string.a3a), 1))
                }
                // Finds the first tab with the selected tabId after the prepends. If none matches,
                // defaultIndex keeps its previous value.
                for (index in 0 until dialog.tabs.size) {
                    val selTab = dialog.selectedTab
                    if (selTab != null && selTab.tabId == dialog.tabs[index].tabId) {
                        dialog.defaultIndex = index
                        break
                    }
                }
                if (dialog.recyclerView != null) {
                    // The adapter gets its own copy, so later changes to dialog.tabs do not reach
                    // it until the next refresh.
                    dialog.adapter.items = ArrayList<TabInfo>(dialog.tabs)
                    dialog.adapter.notifyDataSetChanged()
                }
                dialog.confirmView.visibility = android.view.View.VISIBLE
            }
            else -> {
                val listener = target as OpResultListener
                val throwable = payload as Throwable
                val tag = WaitSpeakListManager.TAG
                // The failure code passed on is the resCode carried by the ProtocolException.
                listener.onOpFailed((throwable as ProtocolException).resCode())
            }
        }
    }
}
