package sg.cymeza.voicechat

import android.os.Build
import android.view.View
import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

/**
 * On invoke, recomputes media permission access and reloads the album when it differs from the
 * fragment's recorded state.
 */
class AlbumPermissionFunction(
    private val fragment: BaseAlbumFragment,
) : Function0<Any> {
    override fun invoke(): Any {
        val sdkInt = Build.VERSION.SDK_INT
        // 3: full media access, 2: user-selected media only, 1: legacy storage, 0: none
        val permissionsState =
            if (sdkInt >= 33 && (AppDataDirs.checkSelfPermission(AppContext2.getContext(), "android.permission.READ_MEDIA_IMAGES") == 0
                        || AppDataDirs.checkSelfPermission(AppContext2.getContext(), "android.permission.READ_MEDIA_VIDEO") == 0)
            ) {
                3
            } else if (sdkInt >= 34 && AppDataDirs.checkSelfPermission(AppContext2.getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
                2
            } else if (AppDataDirs.checkSelfPermission(AppContext2.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                1
            } else {
                0
            }
        // Reload runs only on a change. For example, a stored state of 0 that becomes 2 after a
        // partial grant on API 34 triggers a reload.
        if (permissionsState != fragment.permissionState) {
            fragment.viewModel.reload()
        }
        // The add-permission row is shown only when checkMediaPermission2() returns true.
        fragment.binding.rlAddPicPerm.visibility = if (!fragment.checkMediaPermission2()) View.GONE else View.VISIBLE
        return Unit
    }
}
