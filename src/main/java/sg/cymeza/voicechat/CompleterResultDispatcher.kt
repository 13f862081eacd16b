package sg.cymeza.voicechat

import android.app.Activity
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.personal.second.profileedit.component.AbsProfileEditComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileNameComponent
import sg.dalvadex.live.personal.third.input.ProfileInputResultParam
import sg.dalvadex.live.room.detail.RoomDetailDialog

/**
 * Kind 2 handles a profile-name result and any other kind handles a room photo result.
 */
class CompleterResultDispatcher(
    private val target: Any,
    private val kind: Int,
) : ResultCallback5<Any?> {

    override fun accept(value: Any?) {
        if (kind == 2) {
            val component: AbsProfileEditComponent = target as ProfileNameComponent
            val result = value as ActivityResult
            // Only an OK result that carries an intent is handled; anything else is ignored.
            if (result.data != null && result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val parcelableExtra =
                        data.getParcelableExtra<ProfileInputResultParam>("key_result_profile_input_param")
                    if (parcelableExtra != null) {
                        val viewModel = component.editViewModel
                        // Missing result text becomes an empty string, which ends the online path
                        // below without a message.
                        var name = parcelableExtra.result ?: ""
                        val userInfo = viewModel.userInfo
                        val currentUser: UserInfoStruct? = userInfo.value
                        val nameEvent = viewModel.toast

                        // Only the no-user case and the offline case reach the emit below; every
                        // online path returns early.
                        val message: String =
                            if (currentUser == null) {
                                // If NewResourceUtils throws, the string is read through
                                // ResourceUtils instead.
                                try {
                                    NewResourceUtils.getString(R.string.a69)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.a69)
                                }
                            } else {
                                if (NetworkUtils3.isNetworkConnected()) {
                                    if (!TextUtils.isEmpty(name)) {
                                        // trim characters <= ' ' from both ends
                                        var startDone = 0
                                        var end = name.length - 1
                                        var start = 0
                                        while (start <= end) {
                                            val isBlank =
                                                if (name[if (startDone == 0) start else end] <= ' ') 1 else 0
                                            if (startDone == 0) {
                                                if (isBlank == 0) {
                                                    startDone = 1
                                                    continue
                                                }
                                                start++
                                                continue
                                            } else if (isBlank == 0) {
                                                break
                                            }
                                            end--
                                        }

                                        // Newlines inside the name are removed after trimming, so
                                        // "a\nb" becomes "ab".
                                        name = StringUtils.replace(
                                            name.subSequence(start, end + 1).toString(),
                                            "\n",
                                            ""
                                        )

                                        if (!TextUtils.isEmpty(name)) {
                                            val struct = userInfo.value
                                            // The update runs only when the cleaned name differs
                                            // from the stored one; setNickname shows it and
                                            // uploads it. An unchanged name returns without a
                                            // message.
                                            if (!TextUtils.equals(name, struct?.name)) {
                                                viewModel.setNickname(name, false, false, false)
                                                return
                                            }
                                        }
                                        return
                                    }
                                    return
                                }
                                try {
                                    NewResourceUtils.getString(R.string.kh)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.kh)
                                }
                            }

                        emitValue(nameEvent, message)
                    }
                }
            }
        } else {
            // Any kind other than 2 passes a nullable Boolean photo result to the dialog.
            RoomDetailDialog.onTakePhotoResult(target as RoomDetailDialog, value as Boolean?)
        }
    }
}
