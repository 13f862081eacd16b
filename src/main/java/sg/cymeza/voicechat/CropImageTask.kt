package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

/**
 * Runnable that creates a destination file in the cache and launches the crop screen for [srcPath].
 */
class CropImageTask(
    private val album: AlbumTabFragment,
    private val srcPath: String,
) : Runnable {
    override fun run() {
        // The timestamp name gives each crop its own cache file. dstPath is null when no cache
        // file is returned.
        val dstPath = CacheFileLocator.getCacheFile(
            album.activity,
            System.currentTimeMillis().toString()
        )?.absolutePath

        val extra = AlbumCropExtra(srcPath, dstPath)
        try {
            // Launch happens only for a valid extra, and any launch exception becomes a toast.
            if (extra.valid()) album.pickLauncher?.launch(extra)
        } catch (e: Exception) {
            ToastUtils.showToastByResId(R.string.a6b, 0)
        }
    }
}
