package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

/**
 * A null album or null name sets the label text to null, clearing it.
 */
class AlbumNameConsumer(@JvmField val fragment: AlbumTabFragment) : (AlbumBean?) -> Unit {
    override fun invoke(albumBean: AlbumBean?) {
        fragment.binding.tvAlbumName.text = albumBean?.albumName
    }
}
