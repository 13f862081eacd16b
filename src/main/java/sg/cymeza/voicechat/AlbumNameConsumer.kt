package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

/**
 * Shows the album name as the title; a null album or name clears it.
 */
class AlbumNameConsumer(@JvmField val fragment: AlbumTabFragment) : (AlbumBean?) -> Unit {
    override fun invoke(albumBean: AlbumBean?) {
        fragment.binding.tvTitle.text = albumBean?.albumName
    }
}
