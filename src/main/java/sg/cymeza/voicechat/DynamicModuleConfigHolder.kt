/*
 * Base for startup tasks tied to a dynamically installed module. Callers queue work with
 * runWhenInstalled, and onModuleReady runs the queue against getTargetModule and then registers
 * the subclass's model configs with the session model manager. The read-write lock guards the
 * pending set, while an AtomicBoolean guards the one-time registration. Subclasses supply the
 * module and may override either config list; both lists default to empty.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import sg.dalvadex.live.dynamic.ext.InstalledNotifyTask
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.ModelFactory

abstract class DynamicModuleConfigHolder<T>: TimedStartTask() {
    abstract fun getTargetModule(): PkModule

    open fun getStartupModelConfigs(): List<ModelConfig> = listOf()

    open fun getDeferredModelConfigs(): List<ModelConfig> = listOf()

    val installedFlag = lazy { AtomicBoolean() }
    val readWriteLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    val pendingTasks = lazy { mutableSetOf<InstalledNotifyTask<T>>() }


    /**
     * Checking and enqueueing happen under the write lock, which excludes onModuleReady's
     * write-locked drain. A block therefore either runs now or is queued before the drain.
     */
    fun runWhenInstalled(block: (T) -> Unit) {
        readWriteLock.write {
            if (installed) {
                block(getTargetModule() as T)
            } else {
                pendingTasks.value.add(
                    InstalledNotifyTask(block, null, null)
                )
            }
        }
    }

    override fun onModuleReady() {
        readWriteLock.write {
            // Queued blocks run while the write lock is held, so no runWhenInstalled call
            // interleaves with the batch; if a block throws, the clear below is skipped and the
            // remaining tasks stay queued.
            pendingTasks.value.forEach { task ->
                task.block(getTargetModule() as T)
            }
            pendingTasks.value.clear()
        }
        // The compareAndSet registers the model configs once, even if onModuleReady runs again.
        // Queued blocks still drain on every call.
        if (installedFlag.value.compareAndSet(false, true)) {
            LiveLog.info("DynamicModuleSupport", "regModuleSessionConfig after installed check, target module is ${getTargetModule()}, moduleName:pk")
            val deferredModelConfigs = getDeferredModelConfigs()
            val startupModelConfigs = getStartupModelConfigs()
            // Deferred configs are registered before startup ones; each deferred config gets a
            // SimpleModelFactory and each startup config gets a ConfigModelFactory, each with a
            // different observer type.
            if (deferredModelConfigs.isNotEmpty()) {
                deferredModelConfigs.forEach { modelConfig ->
                    RoomHelper.getSessionModelManager().registerFactory(ModelFactory.SimpleModelFactory(modelConfig, ModelConfigObserver(modelConfig, 2)))
                }
            }
            if (startupModelConfigs.isNotEmpty()) {
                startupModelConfigs.forEach { modelConfig ->
                    RoomHelper.getSessionModelManager().registerFactory(ModelFactory.ConfigModelFactory(modelConfig, ModelConfigListener(modelConfig, 1)))
                }
            }
        }
    }
}
