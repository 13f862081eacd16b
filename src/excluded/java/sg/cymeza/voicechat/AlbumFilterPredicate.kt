package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

class AlbumFilterPredicate(private val fragment: AlbumTabFragment) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        val item: MediaItem = it as MediaItem
        // Returns false when the fragment has no select strategy.
        return fragment.selectStrategy?.containsItem(item) ?: false
    }
}
