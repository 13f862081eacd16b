/*
 * Models the stages of a PK line as a sealed set of states, from none or online through preparing,
 * start, progress and punishment to an end result or line end. Because the interface is sealed, a
 * when over PkStatus can cover every case without an else branch.
 */
package sg.dalvadex.live.pk.common.models.room.services

import sg.cymeza.voicechat.PkResultInfo

sealed interface PkStatus {
    data class None(val reason: Int = 0) : PkStatus
    data class OnLine(val reason: Int? = 0) : PkStatus
    data object PkPreparing : PkStatus {
        override fun toString(): String = "PkPreparing"
    }
    data object PkStart : PkStatus {
        override fun toString(): String = "PkStart"
    }
    data object PkInProgress : PkStatus {
        override fun toString(): String = "PkInProgress"
    }
    data object PkPunishment : PkStatus {
        override fun toString(): String = "PkPunishment"
    }
    /**
     * This is the only state that carries result data.
     */
    data class PkEnd(val resultInfo: PkResultInfo) : PkStatus
    data class LineEnd(val reason: Int? = 0) : PkStatus
}
