/*
 * Keeps a single slot whose state lives in lockOwner. tryLock claims the slot by setting
 * NONE_STATE when it is null. cancelWaiters frees it back to null and returns no continuations.
 * lock stores the suspending coroutine in the slot while it holds NONE_STATE.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendMutex : AbstractFlowSlot<SlotFlow<*>>() {

    // 槽位状态：null 表示空闲，NONE_STATE 表示已占用，也可能保存等待中的 continuation
    val lockOwner = AtomicReference<Any?>(null)

    // 占用槽位，仅在空闲时成功
    override fun tryLock(owner: SlotFlow<*>): Boolean {
        if (lockOwner.get() != null) {
            return false
        }
        lockOwner.set(DefaultResultHolder.NONE_STATE)
        return true
    }

    // 释放槽位，没有需要恢复的 continuation
    override fun cancelWaiters(owner: SlotFlow<*>): Array<Continuation<Unit>?> {
        lockOwner.set(null)
        return ContinuationArrays.EMPTY
    }

    /**
     * 状态为 NONE_STATE 时登记 continuation 并挂起；
     * 状态已被改变时立即恢复。
     */
    suspend fun lock() = suspendCancellableCoroutine<Unit> { cont ->
        while (!lockOwner.compareAndSet(DefaultResultHolder.NONE_STATE, cont)) {
            // Any other state, including null, resumes the caller at once instead of suspending.
            if (lockOwner.get() != DefaultResultHolder.NONE_STATE) {
                cont.resume(Unit)
                break
            }
        }
    }
}
