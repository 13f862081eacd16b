/*
 * Converts the collected numbers to bytes and hands ids, bytes and the key map to the optional
 * callback. It caches the map only when the entity key is the logged-in non-visitor's uid, and
 * queues a background ArrayWriteTask only when both arrays are non-empty.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class BatchUpdateRunnable(
    private val entityKeys:List<Int>,
    private val values: Collection<Number>, private val dataCallback: DataCallback?,
    private val keysMap: HashMap<Int, Byte>,
    private val entityKey: Int
) :
    Runnable {
    override fun run() {
        val ids = entityKeys.toIntArray();
        val size = values.size;
        val vals: ByteArray = ByteArray(size);
        var index = 0;
        for (value in values) {
            // toByte keeps only the low 8 bits, so 300 becomes 44.
            vals[index] = value.toByte();
            index++;
        }

        if (dataCallback != null) {
            dataCallback!!.onPayload(ids, vals, keysMap);
        }
        if (!LoginStateManager.getInstance().isVisitor && entityKey == UserInfoHelper.getSafeInfo().uidOrZero) {
            FollowCache.getInstance().cache.putAll(keysMap);
        }

        ReflectionHelper.getInstance();
        if (ids.size > 0 && size > 0) {
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, ArrayWriteTask(ids, vals));
        }
    }
}
