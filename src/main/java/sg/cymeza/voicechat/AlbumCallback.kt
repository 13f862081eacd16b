/*
 * Acts as a one-argument callback whose work depends on kind: 0 starts a crop on an
 * AlbumFileChooser, and any other value updates a BaseAlbumFragment's media list from a Pair. Each
 * branch casts target first, so a target that does not match its kind throws.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.albumutils.AlbumFileChooser
import sg.dalvadex.live.albumutils.AlbumLoaderFragment
import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

class AlbumCallback(
    val target: Any,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                target as AlbumFileChooser
                try {
                    val builder = target.builder
                    val callback = builder.callback
                    val extra: AlbumCropExtra = target.extra
                    // With a callback set, the fragment is attached before target.fragment is
                    // read, and that fragment is asked to crop; without one, the crop callback, if
                    // present, is launched with the extra.
                    if (callback != null) {
                        target.attachFragment()
                        val loaderFragment: AlbumLoaderFragment? = target.fragment
                        if (loaderFragment != null) {
                            try {
                                loaderFragment.startCrop(extra)
                            } catch (th: Exception) {
                                ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
                            }
                        }
                    } else {
                        val cropCallback = builder.cropCallback
                        cropCallback?.launch(extra)
                    }
                } catch (th2: Exception) {
                    // A failure on either path ends in the same short toast instead of
                    // propagating.
                    ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
                }
            }
            else -> {
                target as BaseAlbumFragment
                p1 as Pair<*, *>
                target.updateMediaList(
                    target.filterMediaList(p1.first as List<*>),
                    p1.second as Boolean?
                )
            }
        }
    }
}
