package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.ModelFactory

object RoomSessionModelMgr {
    val pendingTasks: MutableList<Runnable> = ArrayList()
    var ready = false

    /**
     * A null registry or a null entry list registers nothing. Otherwise each entry gets one
     * factory: a config model factory for live, a simple model factory for room.
     */
    fun registerSessionControllers(registry: SessionModelTypes.TypeRegistry?) {
        if (registry != null) {
            val registrationEntries = registry.registrationEntries
            if (registrationEntries != null) {
                for (registrationEntry in registrationEntries) {
                    when (registry) {
                        SessionModelTypes.TypeRegistry.LiveRegistry -> {
                            RoomHelper.getMainController().registerFactory(
                                ModelFactory.ConfigModelFactory(
                                    registrationEntry,
                                    ModelConfigObserver(registrationEntry, 5)
                                )
                            )
                        }

                        SessionModelTypes.TypeRegistry.RoomRegistry -> {
                            RoomHelper.getMainController().registerFactory(
                                ModelFactory.SimpleModelFactory(registrationEntry,
                                    ModelConfigObserver(registrationEntry, 3)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the session models of [registry]; the session model config is then ready, and the
     * tasks that waited for it (a room entry begun before the live module's init) run.
     */
    @Synchronized
    fun registerModelControllers(registry: SessionModelTypes.TypeRegistry?) {
        registerSessionControllers(registry)
        ready = true
        pendingTasks.forEach { it.run() }
        pendingTasks.clear()
    }

    /**
     * Tasks added while ready is false wait in pendingTasks until registerModelControllers runs them.
     */
    @Synchronized
    fun runAfterInit(runnable: Runnable) {
        if (ready) {
            // Runs immediately on the caller's thread once ready is true.
            runnable.run()
        } else {
            YYLog.warn(
                "RoomSessionModelMgr",
                "runAfterSessionModelInited() called"
            )
            this.pendingTasks.add(runnable)
        }
    }
}
