package sg.cymeza.voicechat

import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

/** The live prepare page's cover menu: row 0 takes a photo into the cover file, row 1 picks one from the album and crops it. */
class PrepareMenuClickListener(private val fragment: LiveVideoPrepareFragment) : MenuDialogAdapter.OnItemClickListener {
    override fun onItemClick(index: Int, item: TextFlag?) {
        val context = fragment.context ?: return
        when (index) {
            0 -> fragment.coverPickLauncher?.launch(FileUris.of(context, fragment.tempCoverFile))
            1 -> {
                val output = CacheFileLocator.getCacheFile(fragment.activity, System.currentTimeMillis().toString())
                fragment.albumPickLauncher?.launch(AlbumCropExtra(outputFilePath = output?.absolutePath, cropAfterChoose = true))
            }
        }
    }
}
