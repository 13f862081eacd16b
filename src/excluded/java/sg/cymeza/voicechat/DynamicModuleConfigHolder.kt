package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import sg.dalvadex.live.dynamic.ext.InstalledNotifyTask
import sg.dalvadex.live.room.controllers.ModelFactory

abstract class DynamicModuleConfigHolder<T>: TimedStartTask() {
    abstract val targetModule: PkModule

    open val startupModelConfigs: List<ModelConfig<*>>
        get() = listOf()

    open val deferredModelConfigs: List<ModelConfig<*>>
        get() = listOf()

    val installedFlag = lazy { AtomicBoolean() }
    val readWriteLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    val pendingTasks = lazy { mutableSetOf<InstalledNotifyTask<T>>() }


    /**
     * Checking and enqueueing happen under the write lock, which excludes onInstalled's
     * read-locked drain. A block therefore either runs now or is queued before the drain.
     */
    fun runWhenInstalled(block: (T) -> Unit) {
        readWriteLock.write {
            if (isInstalled()) {
                block(targetModule as T)
            } else {
                pendingTasks.value.add(
                    InstalledNotifyTask(block, null, null)
                )
            }
        }
    }

    override fun onInstalled() {
        readWriteLock.read {
            // Queued blocks run in insertion order, because mutableSetOf keeps that order. The set
            // is cleared afterwards.
            pendingTasks.value.forEach { task ->
                task.block(targetModule as T)
            }
            pendingTasks.value.clear()
        }
        // The compareAndSet registers the model configs once, even if onInstalled runs again.
        // Queued blocks still drain on every call.
        if (installedFlag.value.compareAndSet(false, true)) {
            LiveLog.info("DynamicModuleSupport", "regModuleSessionConfig after installed check, target module is $targetModule, moduleName:pk")
            val deferredModelConfigs = deferredModelConfigs
            val startupModelConfigs = startupModelConfigs
            // Deferred configs are registered before startup configs, using observer kind 2 versus
            // listener kind 1.
            if (deferredModelConfigs.isNotEmpty()) {
                deferredModelConfigs.forEach { modelConfig ->
                    RoomAccessor.getWidgetController().registerAndSync(ModelFactory.SimpleModelFactory(modelConfig, ModelConfigObserver(modelConfig, 2)))
                }
            }
            if (startupModelConfigs.isNotEmpty()) {
                startupModelConfigs.forEach { modelConfig ->
                    RoomAccessor.getWidgetController().registerAndSync(ModelFactory.ConfigModelFactory(modelConfig, ModelConfigListener(modelConfig, 1)))
                }
            }
        }
    }
}
