/*
 * Holds a sequential executor exposed as a plain Executor, next to an AtomicInteger counter
 * starting at zero.
 */
package sg.cymeza.voicechat

import androidx.camera.core.impl.utils.executor.SequentialExecutor
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class SerialTaskQueue2(
    executor: SequentialExecutor
) {
    @JvmField
    val executor: Executor = executor

    @JvmField
    val pendingCount = AtomicInteger(0)
}
