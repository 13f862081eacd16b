/*
 * Returns a suspend block that hands both delays and the receiver's channel to igb.y for
 * FIXED_PERIOD or igb.z for FIXED_DELAY.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.channels.TickerMode

fun runTicker(
    mode: TickerMode,
    initialDelay: Long,
    delayMillis: Long,
): suspend e59<Unit>.() -> Unit = {
    when (mode) {
        TickerMode.FIXED_PERIOD -> igb.y(initialDelay, delayMillis, channel)
        TickerMode.FIXED_DELAY -> igb.z(initialDelay, delayMillis, channel)
    }
}
