package sg.cymeza.voicechat

import android.content.Context
import java.util.concurrent.atomic.AtomicLong

/** Hands out increasing send sequence numbers for outgoing IM messages, seeded from the clock. */
class MessageSeqGenerator {
    var context: Context? = null
    var user: AppConfigAccessor? = null
    var chatType: Int = 0

    private val seq = AtomicLong(System.currentTimeMillis())

    fun nextSeq(): Long = seq.incrementAndGet()
}
