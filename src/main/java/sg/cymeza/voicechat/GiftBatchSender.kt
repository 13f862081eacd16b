/*
 * Sends one gift per id at the same time, each in its own task, and gathers the outcomes. Each
 * task waits on the api callback, then records its outcome through sendBatch. sendBatch uses a
 * mutex to serialize updates to the shared success list and counter. After the tracked tasks are
 * joined, it emits the total and success counts. It then passes the successful ids, with the
 * success count times the multiplier, to the callback.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import sg.dalvadex.live.gift.parcel.VParcelInfoBean

class GiftBatchSender(
    private val ids: List<Int>,
    private val sender: StateHolder7,
    private val callback: (List<Int>, Int) -> Unit,
    private val multiplier: Int,
    private val api: GiftApi,
    private val parcel: VParcelInfoBean,
    private val giftType: Int,
    private val roomId: String,
    private val roomKey: String,
    private val logger: GiftStatReporter2
) {
    companion object {
        // Records one send result under the lock and returns how many results were handled so far
        suspend fun sendBatch(
            lock: CoroutineLock,
            successIds: MutableList<Int>,
            state: StateHolder7,
            parcel: VParcelInfoBean,
            counter: Ref.IntRef,
            code: Int,
            id: Int,
        ): Int {
            // The tasks run concurrently, so the lock guards successIds and counter. The unlock
            // sits in finally so that a throwing emit still releases the lock.
            lock.lock()
            try {
                // Only code 0 adds the id to successIds and emits a loading pair. Any other code
                // emits an error triple that carries the code.
                if (code == 0) {
                    successIds.add(id)
                    state.loading.emitValue(Pair(parcel.itemId, id))
                } else {
                    state.error.emitValue(Triple(parcel.itemId, id, code))
                }
                return ++counter.element
            } finally {
                lock.unlock(null)
            }
        }

    }

    suspend fun CoroutineScope.invokeSuspend() {
        val sendSuccessList = ArrayList<Int>()
        val successCount = Ref.IntRef()
        val lock: CoroutineLock = kotlinx.coroutines.sync.Mutex()
        val pendingTasks = LazyValues.create { ArrayList<Job>() }
        ids.forEachIndexed { _, id ->
            val task = CoroutineBuilders.startTask(this) {
                val bean = parcel.mVItemInfo
                // The per-send string is roomId followed by the id, so room "r1" and id 42 give
                // "r142".
                val stringBuilder = "${roomId}${id}"
                // The task suspends until the api's PageCallback resumes it, and only the pair's
                // first element is used as the result code.
                val result = suspendCoroutine<Pair<Int, Int>> { cont ->
                    api.sendParcel(
                        bean,
                        id,
                        multiplier,
                        giftType,
                        stringBuilder,
                        roomKey,
                        PageCallback(id, cont),
                        logger,
                    )
                }
                GiftBatchSender.sendBatch(
                    lock, sendSuccessList, sender, parcel, successCount, result.first, id
                )
            }
            // Only tasks that are still running need to be waited for
            if (task.isActive) {
                pendingTasks.value.add(task)
            }
        }
        // Each tracked task is joined in turn, so the counts below are read only after every
        // tracked send has finished.
        val it: Iterator<Job> = ListUtils.copyOf(pendingTasks.value).iterator()
        while (it.hasNext()) {
            it.next().join()
        }
        val sentCount = sendSuccessList.size
        sender.result.emitValue(Pair(ids.size, sentCount))
        // The amount passed on is successes times multiplier, so 3 successful ids with multiplier
        // 10 give 30.
        callback.invoke(sendSuccessList, sentCount * multiplier)
    }
}
