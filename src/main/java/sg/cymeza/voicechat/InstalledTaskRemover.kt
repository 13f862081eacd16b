package sg.cymeza.voicechat

import kotlin.concurrent.write
import sg.dalvadex.live.dynamic.ext.InstalledNotifyTask

/** Bound reference to the holder's removeTaskFromList: drops a queued task once it is no longer wanted. */
class InstalledTaskRemover(
    private val holder: DynamicModuleConfigHolder<*>
) : (InstalledNotifyTask<*>) -> Unit {

    override fun invoke(task: InstalledNotifyTask<*>) {
        // The removal runs under the holder's write lock, so it cannot interleave with other code
        // holding that lock over pendingTasks.
        holder.readWriteLock.write {
            @Suppress("UNCHECKED_CAST")
            (holder.pendingTasks.value as MutableSet<Any?>).remove(task)
        }
    }
}
