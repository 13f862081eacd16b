/*
 * Resets the owner's first-load flag, sets has-more from either loader, then appends a non-empty
 * batch to the bean, re-sorts it and notifies the selection callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

suspend fun appendMediaBeans(
    owner: AlbumFileLoader,
    bean: AlbumBean,
    media: List<MediaItem>?,
    position: Int,
    total: Int
) {
    owner.firstLoadDone = false
    bean.setHasMore(owner.imageLoader.hasMore || owner.videoLoader.hasMore)
    // The has-more flag above is refreshed even when this early return skips the append.
    if (media.isNullOrEmpty()) {
        return
    }
    bean.mediaBeans.addAll(media)
    bean.mediaBeans.sortWith(ScoreDescComparator())
    owner.selectionCallback?.onItemSelected(bean, position, total)
}
