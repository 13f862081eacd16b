package sg.dalvadex.live.room.data

/** Request to leave the current room and jump on to another, handed to the room listeners. */
class JumpRoomInfo
