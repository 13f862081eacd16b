/*
 * Builds the list of still-denied permissions from those requested. It drops the media image and
 * video entries once the app already holds some form of media access.
 */
package sg.cymeza.voicechat

import android.Manifest
import android.os.Build
import android.content.pm.PackageManager

/**
 * 权限列表构建器
 */
object PermissionListBuilder {

    @JvmStatic
    fun buildPermissionList(vararg permissions: String): ArrayList<String> {
        val deniedList = ArrayList<String>()
        // Copies into a fresh mutable list, casting each entry to String.
        for (permission in PermissionUtils.getDeniedPermissions(AppContext2.getContext(), *permissions)) {
            deniedList.add(permission as String)
        }
        // On Android 13+, holding images, video, user-selected visual media (14+), or the legacy
        // storage permission counts as enough. Example: on 14 with only partial selection granted,
        // both READ_MEDIA entries are removed even though they were denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (AppDataDirs.checkSelfPermission(
                AppContext2.getContext(),
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED || AppDataDirs.checkSelfPermission(
                AppContext2.getContext(),
                Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && AppDataDirs.checkSelfPermission(
                AppContext2.getContext(),
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == 0)
            || AppDataDirs.checkSelfPermission(
                AppContext2.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            deniedList.remove(Manifest.permission.READ_MEDIA_VIDEO)
            deniedList.remove(Manifest.permission.READ_MEDIA_IMAGES)
        }
        return deniedList
    }

}
