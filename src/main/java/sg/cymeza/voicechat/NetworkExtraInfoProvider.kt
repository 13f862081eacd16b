package sg.cymeza.voicechat

/** Adds network details to the fields of a base statistics event. */
interface NetworkExtraInfoProvider {
    fun appendNetworkExtraInfo(networkExtraInfoMap: MutableMap<String, String>, isAlive: Boolean)
}
