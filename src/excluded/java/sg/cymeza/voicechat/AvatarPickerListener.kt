/*
 * Handles a click in an avatar choice list by starting an image picker. Position 1 takes a photo
 * with the front camera, saves it to the album and enables cropping. Position 0 opens the system
 * album. Any other position does nothing. Each branch works only when the matching launcher on the
 * component is present. When it is absent, the branch logs an error and no picker starts.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.information.component.UserInfoAvatarComponent

class AvatarPickerListener(private val avatarComponent: UserInfoAvatarComponent) : ActionListener {
    override fun onItemClick(position: Int, itemInfo: TextFlag) {
        when (position) {
            1 -> {
                // The take-photo launcher is passed as albumCropExtra together with cropType, and
                // the result is written to the component's avatar file.
                avatarComponent.takePhotoLauncher?.let { launcher ->
                    (ImagePickerBuilder(
                        activity = avatarComponent.activity
                    ).apply {
                        required = 5
                        tempFile = avatarComponent.avatarFile

                        // 显示前置摄像头
                        // show front camera
                        isUseFrontCamera = true
                        isSaveToAlbum = true
                        albumCropExtra = launcher
                        cropType = true
                    })
                        .start()
                } ?: AppLog.error(
                    TAG,
                    "checkStoragePermission() takePhotoLauncher is null"
                )
            }
            0 -> {
                // The album branch passes its launcher as systemAlbumLauncher and leaves
                // isSaveToAlbum and cropType unset.
                avatarComponent.sysAlbumLauncher?.let { launcher ->
                    ImagePickerBuilder(
                        activity = avatarComponent.activity
                    ).also {
                        it.required = 2
                        it.tempFile = avatarComponent.avatarFile
                        it.isUseFrontCamera = true
                        it.systemAlbumLauncher = launcher
                    }.start()
                } ?: AppLog.error(
                    TAG,
                    "checkStoragePermission() sysAlbumLauncher is null"
                )
            }
            else -> {
                // do nothing
            }
        }
    }

    companion object {
        /**
         * The tag repeats the component's class name, so these errors are logged under that name.
         */
        private const val TAG = "UserInfoAvatarComponent"
    }
}
