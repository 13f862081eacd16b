package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiTabInfo

/**
 * Replaces the emoji panel tabs with a loaded list plus the deferred extra tab, then moves the tab
 * strip and pager back to the remembered tab.
 */
class EmojiTabsSelector(
    private val layout: ExpressionTabViewLayout,
    private val deferred: DeferredInitBase,
    private val adapter: ExpressionTabViewLayout.TabPagerAdapter,
    private val binding: EmoticonPanelBinding,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = value as List<EmojiTabInfo>?
        layout.tabs.clear()
        // A null list throws here.
        layout.tabs.addAll(list!!)
        layout.tabs.add(deferred.extraTab)
        adapter.notifyDataSetChanged()
        // Reselect the remembered tab; stop if it is no longer in the list
        val selectedTabId = layout.selectedTabId
        var index = 0
        // A negative id selects the first tab. Otherwise the id is looked up in the loaded list
        // only, so ids [3, 7] with 7 remembered give index 1.
        if (selectedTabId >= 0) {
            index = list.indexOfFirst { it.tabId == selectedTabId }
            if (index < 0) {
                return
            }
        }
        binding.tabs.getTabAt(index)?.select()
        binding.emoticonPager.setCurrentItem(index, false)
    }
}
