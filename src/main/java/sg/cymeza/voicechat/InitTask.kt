/*
 * Runs the small init routine chosen by taskId and returns its result. Id 0 checks and registers
 * local experiments, then queues a background sync. Ids 1 and 3 read a switch that debug flags
 * force on. Id 2 builds a property object. Any other id builds a duration from the storage-usage
 * config.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class InitTask(val taskId: Int) : () -> Any {
    override fun invoke(): Any = when(taskId) {
        0 -> {
            val manager = LocalAbManager.getInstance()
            val experiments = LazyServiceHolder.service.value as ArrayList<LocalAbExperiment?>?
            if (!manager.pruneStale) {
                manager.pruneStale = true
                if (experiments != null) {
                    // Iterates a copy, so the loop does not see changes made to the shared list
                    // meanwhile.
                    for (experiment in ArrayList(experiments)) {
                        if (experiment != null) {
                            // 各分组的百分比之和必须为 100
                            var total = 0
                            for (group in experiment.groups()) {
                                total += group.percentage()
                            }
                            // Example: groups of 50 and 40 sum to 90, so this throws and later
                            // experiments are not registered.
                            if (total != 100) {
                                val message = "本地实验的配置错误。[" +
                                    experiment.name() +
                                    "]这个实验的百分比相加不等于100%，请修改。"
                                throw IllegalArgumentException(message)
                            }
                            manager.defaults.put(experiment.key(), experiment)
                        }
                    }
                    // Flags are loaded only after every experiment's default has been put in
                    // place.
                    manager.loadFlags()
                }
            }

            val localAbTestModel = LazyServiceHolder.service.value as ArrayList<LocalAbExperiment?>
            // Queued on every call with id 0, even when registration was skipped.
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, LocalAbSyncTask(localAbTestModel, 2))
            Unit
        }

        1 -> {
            if (DebugFlags.enabled) {
                true
            } else {
                LogFacade.info("BLNetWorkUtils", "ipc_network_switch2: false")
                false
            }
        }

        2 -> {
            ProgressFractionProperty("setProgressRatio")
        }

        3 -> {
            if (DebugFlags.enabled) { true } else { IpcSwitch.enabledLazy.value as Boolean }
        }

        else -> {
            ModeAwareDuration(
                ApmStorageUsageConfig.delay,
                ApmStorageUsageConfig.background,
                ApmStorageUsageConfig.interval,
            )
        }
    }
}
