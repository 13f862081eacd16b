/*
 * Restores the multi-room theme selection when the user pages to one tab. Every page change stores
 * the position in the fragment. Only for a ThemePagerAdapter item with id -2 and a modified theme
 * does it find which element types differ between getSelectedElementMap2 and selectedElementMap.
 * It then pushes selectedElementMap's choices back into the atmosphere list and the four element
 * lists, and asks for a refresh.
 */
package sg.cymeza.voicechat

import androidx.viewpager.widget.ViewPager
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment

internal class ThemePageChangeListener(
    private val fragment: MultiRoomThemeFragment,
    private val adapterHolder: TabPagerBinding,
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        this.fragment.storeSubTab2(position)
        val adapter = this.adapterHolder.viewPager.adapter
        val isThemeAdapter = adapter is ThemePagerAdapter
        if (isThemeAdapter) {
            val themeAdapter = adapter as ThemePagerAdapter
            val itemId = themeAdapter.getItemIdAt(position)
            if (itemId != null && itemId == -2) {
                val themeVM = this.fragment.themeVM
                if (themeVM.hasModifyTheme2()) {
                    val viewModel = this.fragment.themeVM
                    YYLog.info("MultiRoomThemeVM", "restoreSelectedElementMap() called")
                    val map = viewModel.getSelectedElementMap2()
                    // Keys whose current element differs from the saved selection
                    val changed = LinkedHashMap<Int, MultiRoomThemeId>()
                    // Example: map {0=A, 1=B} against selectedElementMap {0=A, 1=C} keeps only key
                    // 1, and the next loop turns it into {1=C}.
                    for (entry in map.entries) {
                        val intValue = entry.key
                        val value = entry.value
                        if (viewModel.selectedElementMap.get(intValue) != value) {
                            changed.put(entry.key, entry.value)
                        }
                    }
                    val restored = LinkedHashMap<Int, MultiRoomThemeId?>(CollectionCapacity.capacityFor(changed.size))
                    for (entry in changed.entries) {
                        restored.put(entry.key, viewModel.selectedElementMap.get(entry.key))
                    }
                    val atmosphereListData = viewModel.atmosphereListData
                    // Key 0 is the atmosphere list; it is rewritten only when key 0 changed,
                    // marking as using each atmosphere whose theme id and type match the restored
                    // id and subType.
                    val atmosphereId = restored.get(0)
                    if (atmosphereId != null) {
                        val list = atmosphereListData.getValue()
                        val iterable = list?.let { ListUtils.asIterable(it) }
                        if (iterable != null) {
                            for (atmosphere in iterable) {
                                val themeId = RoomThemeHelper.getThemeId(atmosphere)
                                RoomThemeHelper.setUsing(atmosphere, atmosphereId.id == themeId && atmosphere.idBean.type == atmosphereId.subType)
                            }
                        }
                        // toList emits a new list holding the same elements; a null list emits
                        // null.
                        BaseViewModel.emitValue(atmosphereListData, iterable?.toList())
                    }
                    with(viewModel) {
                        // Keys 1 to 4 map to these lists; a key that did not change gives null.
                        type1ListData.markSelectedElement(restored.get(1))
                        type2ListData.markSelectedElement(restored.get(2))
                        type3ListData.markSelectedElement(restored.get(3))
                        fourMicListData.markSelectedElement(restored.get(4))
                    }
                    // After the lists, the suit status is updated, the session model's preview is
                    // cleared if present, and a refresh event with true is emitted later.
                    viewModel.updateSuitSelectedStatus2()
                    val sessionModel = MultiRoomThemeViewModel2.getThemeSessionModel()
                    sessionModel?.clearPreview3(true)
                    val resultVM = this.fragment.themeVM
                    BaseViewModel.emitLater(true, resultVM.refreshEvent)
                }
            }
        }
    }
}
