package sg.dalvadex.live.albumutils.unify

import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

/** The album page listing every medium (images and videos). */
class AlbumAllFragment : BaseAlbumFragment() {
    override val mediaType: Int = 0
}
