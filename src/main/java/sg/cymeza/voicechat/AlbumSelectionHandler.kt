/*
 * Casts the untyped selection to a list of media items, logs its size and hands it to the
 * fragment's select strategy if one is set; a non-list throws.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

class AlbumSelectionHandler(
    private val fragment: AlbumTabFragment,
) : (Any?) -> Unit {
    override fun invoke(selectedMedia: Any?) {
        @Suppress("UNCHECKED_CAST")
        val selectedList = selectedMedia as List<MediaItem?>
        YYLog.info(
            "AlbumTabFragment",
            "handleSelectMedia size: ${selectedList.size}"
        )
        fragment.selectStrategy?.setItems(selectedList)
    }
}
