/*
 * Loads another batch of videos, appends other media types when that batch is not empty, and
 * passes the list with both counts to loadMediaSuspend.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

class LoadVideoMoreJob(
    val loader: AlbumFileLoader,
    val album: AlbumBean
) {

    suspend fun load() {
        val videoList = loader.videoLoader.loadMore(200)?.let { list ->
            ListUtils.toMutable(list.map { AlbumFileLoader.toVideoModel(it) })
        }
        YYLog.info("AlbumFileLoaderV2", "loadVideoMore, videoList: ${videoList?.size}")
        val videoCount = videoList?.size ?: 0
        // Other media is appended only when videos came back, so an empty or null batch gets none.
        videoList?.takeUnless { it.isEmpty() }?.run {
            AlbumFileLoader.tryLoadOtherTypeMedia(loader, album)?.takeUnless { it.isEmpty() }?.let {
                addAll(it)
            }
        }
        // Example: 5 videos plus 3 other items gives an extra count of 8 - 5 = 3 and a video count
        // of 5; a null list gives 0 and 0.
        AlbumFileLoader.loadMediaSuspend(
            loader,
            album,
            videoList,
            (videoList?.size ?: 0) - videoCount,
            videoCount
        )
        YYLog.info("AlbumFileLoaderV2", "loadVideoMore end, resultList: ${videoList?.size}")
    }

}
