/*
 * Counts elapsed time on a java.util.Timer thread and passes the listener the running total plus
 * formatted text each tick. start schedules ticks, and stop cancels and purges the timer. Neither
 * one resets elapsedMillis, so a later start continues from the previous total.
 */
package sg.cymeza.voicechat

import java.util.Timer
import java.util.TimerTask

class TimerTicker(val listener: TickListener) {
    var timer: Timer? = null
    var elapsedMillis: Long = 0
    var intervalMillis: Long = 200

    interface TickListener {
        fun onTick(mills: Long, display: String)
    }


    fun stop() {
        timer?.apply {
            cancel()
            purge()
        }
    }

    fun start(displayInSec: Boolean) {
        // The delay and period are fixed at start. Each tick adds the current intervalMillis, so
        // changing it later alters the step but not the timing.
        val interval = intervalMillis
        timer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    elapsedMillis += intervalMillis
                    listener.onTick(
                        elapsedMillis,
                        TimeFormatter.format(elapsedMillis, displayInSec)
                    )
                }
            }, interval, interval)
        }
    }


    object TimeFormatter {

        @JvmStatic
        fun format(mills: Long, displayInSec: Boolean) = when (displayInSec) {
            // Seconds wrap at 60. For example, 65000 ms gives "05s", or " 1:05" in minute form.
            true -> "${"%02d".format(mills / 1000 % 60)}s"
            else -> "%2d:%02d".format(mills / 1000 / 60 % 60, mills / 1000 % 60)
        }

    }
}
