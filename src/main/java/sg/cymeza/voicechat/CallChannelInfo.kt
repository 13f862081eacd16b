package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PYYMediaServerInfo

/** The answer to joining a call channel: the channel sid, the result code and the media servers to connect to. */
data class CallChannelInfo(val sid: Int, val resCode: Int, val msInfo: PYYMediaServerInfo?)
