package sg.dalvadex.live.room.utils

/** Holds the current state of one of the enter-room state machines. */
class SimpleStateHolder(var state: StateMachine.State2)
