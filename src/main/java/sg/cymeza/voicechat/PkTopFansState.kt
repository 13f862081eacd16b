package sg.cymeza.voicechat

/** The top three fans of each guest PK side, shown while the PK runs. */
sealed class PkTopFansState {
    data object None : PkTopFansState()

    data class Top3(val yellowFans: List<Fan>, val blueFans: List<Fan>) : PkTopFansState()

    data class Fan(val avatar: String)
}
