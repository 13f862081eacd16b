package sg.cymeza.voicechat

/** Receives the current list of uids, such as the speakers reported by the media layer. */
interface UidListListener {
    fun onUidListChanged(uidList: List<Int>)
}
