package sg.cymeza.voicechat

/** Events of the avatar picker on the name-and-avatar page. */
sealed class AvatarEvent {
    /** The user asked to select an avatar. */
    object Select : AvatarEvent()
}
