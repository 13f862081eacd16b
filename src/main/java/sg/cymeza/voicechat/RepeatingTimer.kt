package sg.cymeza.voicechat

import android.os.CountDownTimer

/** A countdown that ticks every second (or the given interval) until the time is up. */
abstract class RepeatingTimer(
    countDownInFuture: Long,
    countDownInterval: Long = 1000L,
) : CountDownTimer(countDownInFuture, countDownInterval)
