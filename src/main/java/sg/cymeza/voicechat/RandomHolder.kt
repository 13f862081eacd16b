package sg.cymeza.voicechat

import java.util.Random

object RandomHolder {

    @JvmField
    val random: Random = Random()

    /**
     * counter and seedTime are plain fields; updates from several threads are not atomic.
     */
    @JvmField
    var counter = 0

    @JvmField
    var seedTime: Long = 0L
}
