package sg.cymeza.voicechat

/** What the personal page's profile card shows of a user: avatar, visible album photos and the info rows. */
data class ProfileCardInfo(
    val headUrl: String?,
    val avatarDeck: String?,
    val photos: List<AlbumItem>,
    val name: String?,
    val certStat: Int,
    val displayId: String,
    val age: Int,
    val gender: String,
    val fortuneId: Int,
    val medal: String?,
    val signature: String?,
    val heightDeci: String?,
    val weightDeci: String?,
    val voiceIntro: String?
)
