/*
 * Restartable 120-second timeout. Each loop round races a fresh delay against a receive on the
 * trigger channel, so a trigger restarts the full window. A timeout clears isOpen, runs onTimeout
 * and ends the loop, after which the channel is closed.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select

/**
 * 创建超时等待协程
 * @param onTimeout 超时后执行的回调
 * @param triggerChannel 触发等待取消的 channel
 */
suspend fun CoroutineScope.timeoutWait(triggerChannel: TriggerChannel, onTimeout: suspend () -> Unit) {
    while (triggerChannel.isOpen.get()) {
        // 超时等待协程
        val timeoutJob = async {
            delay(120000L)  // 120秒超时
        }

        val result = select<String> {
            timeoutJob.onAwait { "TIMEOUT" } // 超时触发
            triggerChannel.channel.onReceive { "TRIGGER" } // 外部触发取消
        }

        when (result) {
            "TIMEOUT" -> {
                triggerChannel.isOpen.set(false)  // 关闭开关，终止循环
                onTimeout()
            }
            "TRIGGER" -> {
                timeoutJob.cancel() // 取消超时等待
            }
        }
    }
    triggerChannel.channel.close() // 资源释放
}
