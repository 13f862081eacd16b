/*
 * Plain Exception subtype whose message defaults when none is given.
 */
package sg.dalvadex.live.room.utils

class BreakLogicException(msg: String = "Break current logic flow") : Exception(msg)
