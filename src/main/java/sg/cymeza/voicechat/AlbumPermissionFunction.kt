/*
 * Re-reads the current media permission state and reloads the fragment's view model only when that
 * state differs from the stored one. It then shows the add-picture-permission row when
 * checkMediaPermission is true and hides it otherwise.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

class AlbumPermissionFunction(
    private val fragment: BaseAlbumFragment,
) : Function0<Any> {
    override fun invoke(): Any {
        val permissionsState = BaseAlbumFragment.currentPermissionState()
        if (permissionsState != fragment.permissionState) {
            fragment.permissionState = permissionsState
            fragment.viewModel.reload()
        }
        fragment.binding.rlAddPicPerm.visibility = if (!fragment.checkMediaPermission()) View.GONE else View.VISIBLE
        return Unit
    }
}
