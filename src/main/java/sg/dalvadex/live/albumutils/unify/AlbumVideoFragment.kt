package sg.dalvadex.live.albumutils.unify

import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

/** The album page listing the videos. */
class AlbumVideoFragment : BaseAlbumFragment() {
    override val mediaType: Int = 2
}
