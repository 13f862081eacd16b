/*
 * Stages a PK invitation can report, from start through reset.
 */
package sg.dalvadex.live.pk.common.base

enum class PkInviteEvent {
    START,

    CANCEL,

    ONGOING,

    FINISH,

    RESET,
}
