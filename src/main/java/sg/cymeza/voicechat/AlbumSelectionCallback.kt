package sg.cymeza.voicechat

import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

/** What the album loader reports, on the main thread. */
interface AlbumSelectionCallback {
    /** The first page of [album] is loaded (counts of the images and videos in it). */
    fun onItemPreview(album: AlbumBean, imageCount: Int, videoCount: Int)

    /** A further page of [album] was appended. */
    fun onItemSelected(album: AlbumBean, imageCount: Int, videoCount: Int)

    /** The folder list: the whole-album entry first, then the favourites (if any) and the folders. */
    fun onSelectionConfirmed(albums: List<AlbumBean>)
}
