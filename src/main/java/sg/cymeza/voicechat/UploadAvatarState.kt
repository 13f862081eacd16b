package sg.cymeza.voicechat

/** Steps of an avatar change: a picked image (local path, login type) is being uploaded, then the uploaded avatar or null. */
sealed class UploadAvatarState {
    data class Uploading(val path: String?, val loginType: Int?) : UploadAvatarState()

    data class Done(val avatar: AvatarData?) : UploadAvatarState()
}
