/*
 * Keeps the room's model factories and carries each session step to them. The state machine in
 * RoomSessionController calls onSessionPreparing, onSessionStarted and onSessionEnded, and each
 * one walks a copy of the factory list. Config factories are created on the UI thread at preparing
 * or at start and are destroyed at the end, while simple factories are loaded as soon as they are
 * added. When the monitor setting is on, each step's wall and thread time is added to statsByName.
 * registerFactory adds a factory late and replays the steps the session has already passed.
 */
package sg.dalvadex.live.room.controllers

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import sg.cymeza.voicechat.LiveRoomState
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RoomControllerCallback
import sg.cymeza.voicechat.RoomLog
import sg.cymeza.voicechat.SessionModel
import sg.cymeza.voicechat.UiThread
import sg.cymeza.voicechat.runIfOwnerReady
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals

class SessionModelManager(
    dataProvider: BaseLiveController.ControllerDeps
) : RoomSessionController(dataProvider) {

    /**
     * Read from settings once, on first use, and kept for the life of this manager.
     */
    private val loadOnDemandEnabled by lazy {
        RoomUiGlobals.settings2.loadLiveBizModuleOnDemand()
    }

    // 模块的加载和状态控制相关,统计本场直播出现过的所有直播类型
    val liveTypes = HashSet<ModelLiveType>()

    /**
     * Changed only through the synchronized addFactory; readers iterate the copy from
     * getFactories.
     */
    @JvmField
    val factories = ArrayList<ModelFactory>()

    /**
     * Keyed by the step names "preparing", "start" and "end", one entry each.
     */
    val statsByName = HashMap<String, ModelStats>()

    class ModelStats(
        val name: String,
        var elapsedMillis: Long = 0L,
        var cpuMillis: Long = 0L,
        var count: Int = 0
    ) {
        // Example: add(12, 8) called twice leaves elapsedMillis 24, cpuMillis 16 and count 2.
        fun add(elapsedMillis: Long, cpuMillis: Long) {
            this.elapsedMillis += elapsedMillis
            this.cpuMillis += cpuMillis
            count++
        }
    }

    companion object {
        @JvmStatic
        fun findModel(clazz: Class<*>): SessionModel? {
            // Searches the manager that RoomHelper returns, not a given instance, and returns the
            // first factory whose config.clazz matches exactly; a match that has no model yet also
            // gives null.
            for (factory in RoomHelper.getController(SessionModelManager::class.java).getFactories()) {
                if (clazz == factory.config.clazz) {
                    return factory.model
                }
            }
            return null
        }
    }

    fun onSessionPreparing(state: LiveRoomState) {
        // With the monitor off, the same step runs without timing.
        if (!RoomUiGlobals.settings2.enableSessionLifecycleExecutionMonitor()) {
            LogFacade.info("LoadModuleOnDemand_RoomSessionModelMgr", "onSessionPreparing")
            forEachFactory { factory ->
                loadFactory(state, factory)
            }
            return
        }
        // elapsedRealtime measures wall time and currentThreadTimeMillis measures this thread's
        // CPU time; config loads that are posted to the UI thread fall outside both.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val threadTimeMillis = SystemClock.currentThreadTimeMillis()
        LogFacade.info("LoadModuleOnDemand_RoomSessionModelMgr", "onSessionPreparing")
        for (factory in getFactories()) {
            loadFactory(state, factory)
        }
        statsByName.getOrPut("preparing") { ModelStats("preparing") }
            .add(
                SystemClock.elapsedRealtime() - elapsedRealtime,
                SystemClock.currentThreadTimeMillis() - threadTimeMillis
            )
    }

    fun onSessionStarted(state: LiveRoomState) {
        if (!RoomUiGlobals.settings2.enableSessionLifecycleExecutionMonitor()) {
            // The role here leaves out the preparing case that canLoad counts as owner; example:
            // your own theme live gives AUDIENCE.
            val liveType = if (state.isMultiLive())
                ModelLiveType.MULTI
            else
                ModelLiveType.NORMAL
            val role = if (state.isMyRoom() && !state.isThemeLive())
                ModelRole.OWNER
            else
                ModelRole.AUDIENCE
            // Collects every live type started in this session until onSessionEnded clears the
            // set.
            liveTypes.add(liveType)
            RoomLog.info("LoadModuleOnDemand_RoomSessionModelMgr", "$role load $liveType session model when session start")
            for (factory in getFactories()) {
                loadForSession(state, factory, liveType, role)
            }
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val threadTimeMillis = SystemClock.currentThreadTimeMillis()
            val liveType = if (state.isMultiLive())
                ModelLiveType.MULTI
            else
                ModelLiveType.NORMAL
            val role = if (state.isMyRoom() && !state.isThemeLive())
                ModelRole.OWNER
            else
                ModelRole.AUDIENCE
            liveTypes.add(liveType)
            RoomLog.info("LoadModuleOnDemand_RoomSessionModelMgr", "$role load $liveType session model when session start")
            for (factory in getFactories()) {
                loadForSession(state, factory, liveType, role)
            }
            statsByName.getOrPut("start") { ModelStats("start") }
                .add(
                    SystemClock.elapsedRealtime() - elapsedRealtime,
                    SystemClock.currentThreadTimeMillis() - threadTimeMillis
                )
        }
    }

    /**
     * First clears the collected live types, then ends each factory's model with the given serial
     * id.
     */
    fun onSessionEnded(state: LiveRoomState, endSerialId: Int) {
        if (!RoomUiGlobals.settings2.enableSessionLifecycleExecutionMonitor()) {
            LogFacade.info("LoadModuleOnDemand_RoomSessionModelMgr", "onSessionEnded")
            liveTypes.clear()
            for (factory in getFactories()) {
                unloadFactory(state, endSerialId, factory)
            }
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val threadTimeMillis = SystemClock.currentThreadTimeMillis()
            LogFacade.info("LoadModuleOnDemand_RoomSessionModelMgr", "onSessionEnded")
            liveTypes.clear()
            for (factory in getFactories()) {
                unloadFactory(state, endSerialId, factory)
            }
            statsByName.getOrPut("end") { ModelStats("end") }
                .add(
                    SystemClock.elapsedRealtime() - elapsedRealtime,
                    SystemClock.currentThreadTimeMillis() - threadTimeMillis
                )
        }
    }

    fun loadFactory(state: LiveRoomState, factory: ModelFactory) {
        // Null type and role make canLoad work them out from the session state.
        if (factory is ModelFactory.ConfigModelFactory) {
            UiThread.post {
                loadModel(factory, null, null)
            }
        } else {
            factory.runIfOwnerReady { model ->
                model.preparing(state)
            }
        }
    }

    fun unloadFactory(state: LiveRoomState, endSerialId: Int, factory: ModelFactory) {
        // ended runs first; the config model is then destroyed and set to null on the UI thread so
        // the next session can create it again.
        factory.runIfOwnerReady { model ->
            model.ended(state, endSerialId)
        }
        if (factory is ModelFactory.ConfigModelFactory) {
            UiThread.post {
                factory.model?.onDestroy()
                factory.model = null
            }
        }
    }

    fun loadForSession(
        state: LiveRoomState,
        factory: ModelFactory,
        liveType: ModelLiveType,
        modelRole: ModelRole
    ) {
        // Config factories are loaded with this session's live type and role and started with its
        // state (RoomControllerCallback); a model already loaded at the owner's preparing step,
        // which RoomControllerCallback skips as created, is started once; other factories get
        // started instead.
        if (factory is ModelFactory.ConfigModelFactory) {
            UiThread.post {
                val model = factory.model
                // A missing model or one that has not started goes through the full callback path.
                if (model == null || !model.isStarted) {
                    RoomControllerCallback(this, liveType, modelRole, state).invoke(factory)
                } else if (model.lifecycle.currentState == Lifecycle.State.CREATED) {
                    model.started(state)
                }
            }
        } else {
            factory.runIfOwnerReady { model ->
                model.started(state)
            }
        }
    }

    fun loadModel(factory: ModelFactory, type: ModelLiveType?, role: ModelRole?) {
        // A simple factory is produced only once; a config factory's model is produced again
        // whenever this passes the checks.
        if (factory is ModelFactory.SimpleModelFactory && factory.isLoaded()) {
            return
        }
        val state = sessionState
        // canLoad is asked only for config factories and only when load-on-demand is on; in every
        // other case the producer runs.
        if (factory is ModelFactory.ConfigModelFactory && loadOnDemandEnabled) {
            if (!factory.canLoad(state, type, role)) {
                return
            }
        }
        val model = factory.producer()
        // Stored even when null, so isLoaded stays false and a later call tries again.
        factory.model = model
        if (model != null) {
            // The state is set before onCreate, so it can be read during creation.
            model.sessionState = state
            model.onCreate()
            val pending = factory.listeners
            for (listener in pending) {
                listener.block(model)
            }
            // One-shot listeners are dropped once the model has been delivered
            pending.removeAll { it.once }
        }
    }

    @Synchronized
    fun getFactories(): ArrayList<ModelFactory> {
        // Returns a copy, so callers iterate without holding the lock and an addFactory during the
        // loop cannot break it.
        return ArrayList(factories)
    }

    fun forEachFactory(function: (ModelFactory) -> Unit) {
        for (factory in getFactories()) {
            function(factory)
        }
    }

    @Synchronized
    fun addFactory(model: ModelFactory): Boolean {
        // contains uses ModelFactory.equals, so a second factory of the same subclass for the same
        // clazz is rejected with false.
        if (!factories.contains(model)) {
            factories.add(model)
            // Only simple factories load right away; config factories wait for a session step or
            // for registerFactory.
            if (model is ModelFactory.SimpleModelFactory) {
                UiThread.post {
                    loadModel(model, null, null)
                }
            }
            return true
        }
        return false
    }

    fun registerFactory(factory: ModelFactory): Boolean {
        // The factory goes into the manager that RoomHelper returns, and replay happens only when
        // it was newly added.
        if (RoomHelper.getSessionModelManager().addFactory(factory)) {
            val state = currentSessionState()
            val preparing = State.PREPARING
            // Catch a late registered factory up with the lifecycle steps already passed
            if (state == preparing || state >= preparing && sessionState.isMyRoom()) {
                if (!factory.isLoaded()) {
                    UiThread.post { loadModel(factory, null, null) }
                }
                factory.runIfOwnerReady { model -> model.preparing(sessionState) }
            }
            // The branches add up: at LOGINED a factory gets started and then onPostLogin, in the
            // same order as a live session.
            if (state >= State.STARTED) {
                if (!factory.isLoaded()) {
                    // The check is repeated inside the post because the preparing branch may
                    // already have queued a load for this factory.
                    UiThread.post { if (!factory.isLoaded()) loadModel(factory, null, null) }
                }
                factory.runIfOwnerReady { model -> model.started(sessionState) }
            }
            if (state >= State.LOGINED) {
                factory.runIfOwnerReady { model -> model.onPostLogin(sessionState) }
            }
            // SUSPENDED is the highest state, so this runs only while the session is paused.
            if (state >= State.SUSPENDED) {
                factory.runIfOwnerReady { model -> model.onPostPause(sessionState) }
            }
            return true
        }
        return false
    }

}
