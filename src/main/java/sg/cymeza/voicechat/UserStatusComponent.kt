package sg.cymeza.voicechat

/** The room component that shows the owner's live status; looked up by this key in the component manager. */
interface UserStatusComponent : BaseCallbacks {
    fun updateOwnerStatus(from: String)
}
