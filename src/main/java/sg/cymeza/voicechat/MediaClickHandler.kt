/*
 * Handles a tap on an album item, given as the item and its index. Files that are too small are
 * only logged, and videos and images go to preview or crop depending on the fragment's select
 * strategy. After an image tap it also resumes the shared ImageLoader and resubmits its queued
 * requests.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment

class MediaClickHandler(
    private val fragment: AlbumTabFragment
) : (Pair<MediaItem, Int>) -> Unit {
    /**
     * Files below the minimum size are only logged. Videos open the preview only under
     * ImStrategy. Images are cropped when the strategy is active and previewed
     * otherwise.
     */
    override fun invoke(pair: Pair<MediaItem, Int>) {
        val mediaItem = pair.first
        val index = pair.second
        YYLog.info("AlbumTabFragment", "handleClickMedia")
        if (AlbumTabFragment.checkMinFileSize(mediaItem)) {
            YYLog.info("AlbumTabFragment", "handleClickMedia checkMinFileLimit")
        } else if (mediaItem.isVideo()) {
            YYLog.info("AlbumTabFragment", "handleClickVideo")
            if (fragment.selectStrategy is AlbumTabFragment.ImStrategy) {
                fragment.showPreviewDialog(index)
            }
        } else {
            YYLog.info("AlbumTabFragment", "handleClickImage")
            val strategy = fragment.selectStrategy
            if (strategy != null && strategy.isCropAfterChoose()) {
                val path: String = mediaItem.path
                // Cropping runs as a task posted to the main handler instead of inline.
                MainHandler2.post(CropImageTask(fragment, path))
            } else {
                fragment.showPreviewDialog(index)
            }
            val activity = fragment.activity
            if (activity != null) {
                val applicationContext = activity.applicationContext
                if (applicationContext != null) {
                    // Resume the image requests that were held while loading was paused.
                    val loader = ImageLoader.getInstance(applicationContext)
                    Logger2.verbose("br6", "resume")
                    // getAndSet clears the pause flag atomically, so when calls race only one
                    // caller drains the queue. If loading wasn't paused, nothing is resubmitted.
                    if (loader.paused.getAndSet(false)) {
                        Logger2.debug("br6", "handleResume request size = " + loader.pendingRequests.size)
                        synchronized(loader.pendingRequests) {
                            for (request in loader.pendingRequests.values) {
                                // Only requests in state 1 are resubmitted. The map is cleared
                                // either way, so other queued requests are dropped.
                                if (request != null && request.state == 1) {
                                    loader.submit(request)
                                }
                            }
                            loader.pendingRequests.clear()
                        }
                    }
                }
            }
        }
    }
}
