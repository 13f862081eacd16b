package sg.cymeza.voicechat

/** A user card skin's two animations: the small mp4 kept for the card and the big one played over it. */
data class UserCardSkinInfo(val mp4Url: String, val bigMp4Url: String)
