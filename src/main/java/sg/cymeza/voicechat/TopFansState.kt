/*
 * Top-fans display states: empty, or fan entries for my side and the rival side.
 */
package sg.cymeza.voicechat

sealed interface TopFansState {

    data object Empty : TopFansState

    data class PkFansViewInfo(
        val head: String,
        val isMvp: Boolean = false,
        val isFirstSend: Boolean = false,
    )

    /**
     * Either side's list may be null.
     */
    data class Top3User(
        val mySide: List<PkFansViewInfo>?,
        val rivalSide: List<PkFansViewInfo>?
    ) : TopFansState
}
