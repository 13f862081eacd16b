package sg.dalvadex.live.pk.common.models.room.services

/** An event of the PK play that the room reacts to. */
interface PkRoomEvent
