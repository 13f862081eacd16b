package sg.cymeza.voicechat

import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

/** Orders album folders by their newest item, most recently changed first. */
class AlbumFolderComparator : Comparator<AlbumBean> {
    override fun compare(a: AlbumBean, b: AlbumBean): Int = compareValues(b.modified, a.modified)
}
