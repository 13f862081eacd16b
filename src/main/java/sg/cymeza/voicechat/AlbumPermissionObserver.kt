/*
 * When called with true, shows the fragment's permission row if checkMediaPermission returns true
 * and hides it otherwise; a false call changes nothing.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

class AlbumPermissionObserver(@JvmField val fragment: BaseAlbumFragment) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            val rlAddPicPerm: View = fragment.binding.rlAddPicPerm
            rlAddPicPerm.visibility = if (fragment.checkMediaPermission()) View.VISIBLE else View.GONE
        }
    }
}
