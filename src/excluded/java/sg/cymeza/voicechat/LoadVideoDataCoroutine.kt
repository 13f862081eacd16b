/*
 * Loads one album's videos. It first saves the video loader's current position into the
 * repository's cache. It then resets the loader for the chosen album, passing that album's cached
 * entry, which may be null. Fresh video data is loaded only when no entry exists. The resulting
 * list is then handed to AlbumDataLoadedCoroutine on the dispatcher scope.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

internal class LoadVideoDataCoroutine(private val mediaType: Int, private val repository: AlbumFileLoader, private val albumBean: AlbumBean) {

    suspend fun invokeSuspend() {
        val cacheResult = repository.getImageCache()
        val videoLoader = repository.getVideoLoader()
        if (videoLoader != null) {
            // An entry is built only while the loader holds a cursor, and it captures the bucket
            // id, load index and hasMore flag.
            val localVideoCacheResult = if (videoLoader.cursor == null) null else AlbumCacheEntry(videoLoader.bucketId, videoLoader.loadIndex, videoLoader.hasMore)
            if (localVideoCacheResult != null) {
                val storedVideoCacheResult = if (videoLoader.cursor == null) null else AlbumCacheEntry(videoLoader.bucketId, videoLoader.loadIndex, videoLoader.hasMore)
                cacheResult[storedVideoCacheResult?.bucketId ?: ""] = localVideoCacheResult
            }
        }
        val albumId = this.albumBean.getAlbumId().toString()
        val videoCacheResult = cacheResult[albumId]
        // The album id string is the cache key, so resetCache gets whatever entry was stored under
        // it, possibly null.
        repository.getVideoLoader()!!.resetCache(albumId, this.albumBean.isCustom(), videoCacheResult)
        val result: MutableList<Any> = ArrayList()
        // When a cached entry exists nothing is loaded here, so an empty list is passed on.
        if (videoCacheResult == null) {
            val videoDataList = repository.getVideoLoader()!!.loadData(this.mediaType)
            // Each loaded item is turned into a model through AlbumFileLoader.toVideoModel.
            val videoModels: MutableList<Any> = ArrayList(CollectionUtils.size2(videoDataList))
            for (video in videoDataList) {
                videoModels.add(AlbumFileLoader.toVideoModel(video))
            }
            if (videoModels.isNotEmpty()) {
                result.addAll(videoModels)
            }
        }

        CoroutineBuilders.runWithContext(DispatcherHolder.getScope(), AlbumDataLoadedCoroutine(result, null, repository, this.albumBean))
        YYLog.info("AlbumFileLoaderV2", "loadVideoData end")
    }

}
