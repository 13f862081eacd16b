package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean
import sg.dalvadex.live.exports.albumtools.entity.ImageBean
import sg.dalvadex.live.exports.albumtools.entity.VideoBean

/**
 * Loads the device's images and videos page by page from MediaStore, newest first, and the album
 * folders. Load type 1 reads images, 2 videos, anything else both.
 */
class AlbumFileLoader {
    var selectionCallback: AlbumSelectionCallback? = null
    var firstLoadDone = false
    var loadType = 4
    internal val imageLoader = ImageResolver()
    internal val videoLoader = VideoResolver()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var loadJob: Job? = null

    /** Loads the first [count] items of the whole album, then the folder list. */
    fun loadData(count: Int, loadType: Int) {
        this.loadType = loadType
        loadJob?.cancel()
        loadJob = scope.launch {
            val album = AlbumBean().apply {
                albumName = ResourceUtils.getString(R.string.a3a)
                albumId = 0L
            }
            val images = if (loadType == 2) emptyList() else {
                imageLoader.resetCache(null, false, null)
                imageLoader.loadData(count).map { toImageModel(it) }
            }
            val videos = if (loadType == 1) emptyList() else {
                videoLoader.resetCache(null, false, null)
                videoLoader.loadData(count).map { toVideoModel(it) }
            }
            album.mediaBeans.addAll(images)
            album.mediaBeans.addAll(videos)
            album.mediaBeans.sortWith(ScoreDescComparator())
            album.setHasMore(imageLoader.hasMore || videoLoader.hasMore)
            album.firstImagePath = album.mediaBeans.firstOrNull()?.path
            withContext(Dispatchers.Main) {
                firstLoadDone = true
                selectionCallback?.onItemPreview(album, images.size, videos.size)
            }
            AlbumFolderLoader2(loadType, this@AlbumFileLoader, album).load()
        }
    }

    /** Appends the next page of [album]; nothing happens without an album or while a load runs. */
    fun loadMore(album: AlbumBean?, loadType: Int) {
        album ?: return
        if (loadJob?.isActive == true) return
        loadJob = scope.launch {
            if (loadType == 2) LoadVideoMoreJob(this@AlbumFileLoader, album).load() else loadMoreImages(this@AlbumFileLoader, album)
        }
    }

    /** Stops loading and closes the cursors. */
    fun clean() {
        loadJob?.cancel()
        loadJob = null
        imageLoader.cursor?.close()
        imageLoader.cursor = null
        videoLoader.cursor?.close()
        videoLoader.cursor = null
    }

    /** Stops for good (the loader's owner is gone). */
    fun release() {
        clean()
        scope.cancel()
    }

    companion object {
        @JvmStatic
        fun toImageModel(bean: ImageBean): MediaItem = MediaItem().apply {
            mediaType = MediaItem.TYPE_IMAGE
            imageBean = bean
            timestamp = bean.modified
        }

        @JvmStatic
        fun toVideoModel(bean: VideoBean): MediaItem = MediaItem().apply {
            mediaType = MediaItem.TYPE_VIDEO
            videoBean = bean
            timestamp = bean.modified
        }

        /** With both types loaded, an image page brings the next video page along. */
        @JvmStatic
        fun tryLoadOtherTypeMedia(loader: AlbumFileLoader, album: AlbumBean): List<MediaItem>? {
            if (loader.loadType == 1 || loader.loadType == 2) return null
            return loader.videoLoader.loadMore(200)?.map { toVideoModel(it) }
        }

        /** Appends a loaded page to [album] on the main thread and reports it. */
        @JvmStatic
        suspend fun loadMediaSuspend(loader: AlbumFileLoader, album: AlbumBean, media: List<MediaItem>?, imageCount: Int, videoCount: Int) {
            withContext(Dispatchers.Main) {
                appendMediaBeans(loader, album, media, imageCount, videoCount)
            }
        }
    }
}
