package sg.cymeza.voicechat

/**
 * What an eye-match avatar card shows: the avatar, eye mask and background drawables, the eye
 * picture as a still URL and as a video URL (empty when absent), and whose avatar it is.
 */
data class EyeMatchAvatarData(
    val avatar: Int,
    val eyeMask: Int,
    val background: Int,
    val eyePicUrl: String,
    val eyePicMp4: String,
    val uid: Int?,
)
