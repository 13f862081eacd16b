/*
 * Holds the PK countdown states: most carry the seconds left, while Begin carries a total
 * duration.
 */
package sg.dalvadex.live.pk.common.models.room.services

sealed interface PkTimerState {
    data class Strong(val leftSec: Int) : PkTimerState

    data class Default(var isLineCaller: Boolean = false) : PkTimerState

    data class Normal(val leftSec: Int) : PkTimerState

    /**
     * Begin is not a data class, so two Begin values with equal duration are not equal, because
     * they compare by identity.
     */
    class Begin(val duration: Int) : PkTimerState {
        override fun toString(): String = "Begin(duration=$duration)"
    }

    data class Punishment(val leftSec: Int) : PkTimerState

    data object None : PkTimerState {
        override fun toString(): String = "NONE"
    }
}
