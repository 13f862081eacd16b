package sg.cymeza.voicechat

/** The room module's callbacks into the service process, installed in RoomConfig. */
class RoomServiceCallbacks
