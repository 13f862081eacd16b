/*
 * Counts down to the LiveData by emitting a clamped remaining value once per tickInterval.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

fun CountdownLoopCoroutine(original: CountdownLoop): suspend CoroutineScope.() -> Unit = countdown@{
        //获得倒计时时间
        var current = original.remaining
        //已停止或时间为负时直接返回
        if (original.isStopped || current < 0) return@countdown

        delay(original.tickInterval)
        while (true) {
            // 按倍速换算每个间隔需要扣除的时间
            current -= (original.remaining / (original.speedLazy.value * 1000f) * original.tickInterval).toInt()
            BaseViewModel.emitLater(if (current >= 0) current else 0, original.liveData)
            if (original.isStopped || current < 0) return@countdown
            delay(original.tickInterval)
        }
    }
