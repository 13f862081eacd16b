/*
 * Handles two result callbacks, chosen by kind. A non-zero kind reads the value as a gender choice
 * for a ProfileGenderComponent, and zero reads it as a camera success flag for a
 * UserInfoAvatarComponent. A changed gender is written into the edit view model's user data, saved
 * through its profile saver, then re-emitted so observers refresh. A successful photo gets a new
 * temporary file, which goes on external storage when it is mounted. Its path is passed, with the
 * current avatar path, to the album crop launcher.
 */
package sg.cymeza.voicechat

import android.os.Environment
import android.text.TextUtils
import java.io.File
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.information.component.UserInfoAvatarComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileGenderComponent

/**
 * 处理性别选择与拍照的结果回调
 */
class ProfileResultHandler(
    private val target: Any?,
    private val kind: Int,
) : ResultCallback5<Any> {

    override fun accept(value: Any) {
        // Target and value must match the kind, because the casts below fail otherwise.
        if (kind != 0) {
            val profileComponent = target as ProfileGenderComponent

            val bean = value as GenderSelectResult
            LogFacade.info("ProfileGenderComponent", "registerForActivityResult result $bean")

            if (bean.success) {
                // Only indexes 0 and 1 map to a gender string, and any other index returns without
                // a change.
                val newGender = when (bean.index) {
                    0 -> "0"
                    1 -> "1"
                    else -> return
                }

                val viewModel = profileComponent.getEditViewModel()
                val userLiveData = viewModel.userInfo

                val currentGender = userLiveData.value?.gender

                // Choosing the gender already set skips both the save and the re-emit.
                if (!TextUtils.equals(newGender, currentGender)) {
                    userLiveData.value?.gender = newGender

                    val setter = GenderUpdater(newGender)
                    viewModel.profileSaver.save(setter)

                    userLiveData.reemitLast(false)
                }
            }
        } else {
            val avatarComponent = target as UserInfoAvatarComponent

            val success = value as Boolean
            if (success) {
                try {
                    // Each temporary name gets a new suffix: a count of 3 gives
                    // temp_tieba_picture_3 and then becomes 4.
                    val fileName = "temp_tieba_picture_${TempPictureCounter.count}"
                    TempPictureCounter.count += 1

                    val mediaFile: File = if (
                        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
                    ) {
                        NewResourceUtils.getExternalFile(fileName)
                    } else {
                        NewResourceUtils.getInternalFile(fileName)
                    }

                    mediaFile.deleteOnExit()
                    val path = mediaFile.path

                    avatarComponent.albumLauncher?.launch(
                        AlbumCropExtra(
                            avatarComponent.getAvatarFile()?.absolutePath,
                            path
                        )
                    )
                } catch (e: Exception) {
                    // A failure while making the file or launching the crop shows an error toast
                    // instead.
                    ToastUtils.showToastByResId(R.string.a6b, 0)
                }
            } else {
                YYLog.error("UserInfoAvatarComponent", "takePhotoLauncher fail")
            }
        }
    }
}
