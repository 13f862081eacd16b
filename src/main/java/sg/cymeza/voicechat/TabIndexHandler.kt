package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

/** Moves the album pager to the tab index the view model asks for. */
class TabIndexHandler(private val fragment: AlbumTabFragment) : (Int?) -> Unit {
    override fun invoke(index: Int?) {
        val pager = fragment.binding.viewPager
        if (index != null && index in 0 until fragment.fragments.size && pager.currentItem != index) {
            pager.currentItem = index
        }
    }
}
