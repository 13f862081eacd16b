/*
 * Loads the next page of up to 200 images, then adds other media types only when that page is not
 * empty. It passes the combined list and the separate image and video counts to
 * AlbumFileLoader.loadMediaSuspend.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

suspend fun loadMoreImages(
    loader: AlbumFileLoader,
    config: AlbumBean
) {
    // 加载更多图片 200
    val imageList =
        loader.imageLoader.loadMore(200)
            ?.map { imageBean -> AlbumFileLoader.toImageModel(imageBean) }
            ?.toMutableList()
    YYLog.info("AlbumFileLoaderV2", "loadImageMore, imageList: ${imageList?.size}")
    // A null list counts as 0 images and is still passed on with both counts at 0.
    val imageCount = imageList?.size ?: 0
    var videoCount = 0
    imageList?.let {
        if (it.isNotEmpty()) {
            // 图片不为空时追加其他类型媒体
            AlbumFileLoader.tryLoadOtherTypeMedia(loader, config)?.let { videoList ->
                if (videoList.isNotEmpty()) {
                    imageList.addAll(videoList)
                    // videoCount stays 0 when no other media was found, so the images occupy the
                    // first imageCount entries of the list.
                    videoCount = videoList.size
                }
            }
        }
    }
    AlbumFileLoader.loadMediaSuspend(
        loader,
        config,
        imageList,
        imageCount,
        videoCount
    )
    YYLog.info("AlbumFileLoaderV2", "loadImageMore end, resultList: ${imageList?.size}")
}
