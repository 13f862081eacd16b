package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

/**
 * Kind 0 reads the reject-PK switch from the settings. Any other kind formats a task's average CPU
 * time: a zero count gives average 0 instead of dividing. Total 90 over count 3 gives "name":"30".
 */
class SettingsRejectMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(re: Any?): Any? {
        if (kind == 0) {
            return (re as LiveLibSettings).enableRejectPkInMicConnect()
        }
        return (re as TaskStats.Stat).let {
            val count = it.count
            val average = if (count > 0) it.cpuMs / count else 0L

            "\"${it.name}\":\"$average\""
        }
    }
}
