package sg.cymeza.voicechat

import kotlin.concurrent.write
import kotlin.jvm.internal.FunctionReferenceImpl
import sg.dalvadex.live.dynamic.ext.InstalledNotifyTask

// Bound reference to InstalledTaskManager.removeTaskFromList
class InstalledTaskRemover(
    holder: DynamicModuleConfigHolder
) : FunctionReferenceImpl(
    1,
    holder,
    InstalledTaskManager::class.java,
    "removeTaskFromList",
    "removeTaskFromList(Lsg/dalvadex/live/dynamic/ext/InstalledNotifyTask;)V",
    0
), (InstalledNotifyTask) -> Unit {

    override fun invoke(task: InstalledNotifyTask) {
        val manager = receiver as InstalledTaskManager
        // The removal runs under the manager's write lock, so it cannot interleave with other code
        // holding that lock over pendingTasks.
        manager.lock.write {
            manager.pendingTasks.value.remove(task)
        }
    }
}
