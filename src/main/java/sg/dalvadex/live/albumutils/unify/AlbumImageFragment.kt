package sg.dalvadex.live.albumutils.unify

import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

/** The album page listing the images. */
class AlbumImageFragment : BaseAlbumFragment() {
    override val mediaType: Int = 1
}
