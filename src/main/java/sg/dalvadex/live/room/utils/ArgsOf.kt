package sg.dalvadex.live.room.utils

import sg.cymeza.voicechat.ParamList

/** Wraps this single value as event args, like `argsOf(this)`. */
fun Any?.argsOf(): ParamList = ParamList(this)
