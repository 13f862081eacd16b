package sg.dalvadex.live.room.controllers

/** Context in which room controllers run. */
interface ControllerContext {
    /** The owner of the controllers, which tells whether the room is being left. */
    interface Host {
        fun isLeaving(): Boolean
    }
}
