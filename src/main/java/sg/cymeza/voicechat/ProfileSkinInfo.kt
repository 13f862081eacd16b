package sg.cymeza.voicechat

/** The profile skin a user wears: its image url and the two mp4 animation urls. */
data class ProfileSkinInfo(
    val skinUrl: String,
    val skinMp4Url: String,
    val skinBottomMp4Url: String
)
