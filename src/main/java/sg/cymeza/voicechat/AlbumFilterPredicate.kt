package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

/** The view model's select-limit check: true refuses the item (the strategy has told the user why). */
class AlbumFilterPredicate(private val fragment: AlbumTabFragment) : (MediaItem) -> Boolean {

    override fun invoke(item: MediaItem): Boolean {
        // Returns false when the fragment has no select strategy.
        return fragment.selectStrategy?.containsItem(item) ?: false
    }
}
