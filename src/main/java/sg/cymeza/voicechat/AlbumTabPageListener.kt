package sg.cymeza.voicechat

import androidx.viewpager.widget.ViewPager
import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

/** Publishes the selected album page to the view model's tab index. */
class AlbumTabPageListener(private val fragment: AlbumTabFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val tabIndex = fragment.viewModel.tabIndexLiveData
        if (tabIndex.value != position) {
            tabIndex.value = position
        }
    }
}
