package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

fun settingsRejectMapper(re: Any?): Any? {
    return (re as LiveLibSettings).enableRejectPkInMicConnect()
}

/**
 * A zero count gives average 0 instead of dividing. Total 90 over count 3 gives "name":"30".
 */
fun settingsSlowFrame(re: Any?): Any? {
    return (re as FrameStats.Stat).let {
        val count = it.count
        val average = if (count > 0) it.total / count else 0L

        "\"${it.name}\":\"$average\""
    }
}
