package sg.cymeza.voicechat

/**
 * Shared by the rank pages of one screen (activity scope): [clickEvent] turns true when a page's
 * send/enter button was used, so the hosting rank screen can react (e.g. close itself).
 */
class RankRoomViewModel : BaseViewModel() {
    val clickEvent: SafeLiveData<Boolean> = SafeLiveData()
}
