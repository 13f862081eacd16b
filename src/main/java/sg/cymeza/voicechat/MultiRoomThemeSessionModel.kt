/*
 * Binds a theme service when the session starts and keeps that service's per-type in-use theme
 * data current. In onCreate the service's five mediators are fed into this model's own LiveData
 * fields, the push listener is registered, the room owner's in-use themes are loaded in a
 * coroutine, and a room listener is added. Theme pushes, the manual use2 call and refreshes all
 * write into the LiveData that the service returns for a theme type. They go through
 * currentService, which yields a service only when the voice room type is 1. onDestroy undoes the
 * push registration and cancels the load, and the room listener is removed when the session
 * scope's Job completes.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import sg.dalvadex.live.room.RoomListenerAdapter
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.protocol.theme.PSC_RoomThemeResourceChangeNty
import sg.dalvadex.live.room.RoomHelper

/**
 * 多人房主题（氛围）会话模型：监听主题资源推送，并刷新当前房间主题服务的使用状态
 */
class MultiRoomThemeSessionModel : SessionModel() {

    /**
     * State type held by stateHolder; Default is the only subclass declared here.
     */
    abstract class SessionState2 {
        class Default : SessionState2()
    }

    companion object {
        @JvmField
        val DEFAULT_TYPE = 0

        /**
         * 将推送下来的主题资源逐个设置为当前服务中对应类型的使用项
         */
        @JvmStatic
        fun applyResources(model: MultiRoomThemeSessionModel, nty: PSC_RoomThemeResourceChangeNty) {
            // A push with no resource map is ignored. Each map key is used as the theme type and
            // its value is converted into the item for that type.
            val resources = nty.resources
            resources?.entries?.forEach { entry ->
                val type = entry.key
                val resource = entry.value
                val struct = resourceToThemeItem(resource)
                // The fromPush flag is set only when the converted item has an atmosphere struct.
                struct.atmosphereStruct?.fromPush = true

                // The service is looked up again for each entry. Outside voice room type 1 it is
                // null, and the entry is dropped without a log.
                val service = model.currentService()
                if (service != null) {
                    val itemLiveData = service.mutableDataForType(type)
                    if (itemLiveData == null) {
                        AppLog.error(service.serviceName, "updateUsing() not support type = [ $type ]")
                        // return@forEach only skips this entry, so the remaining types in the push
                        // are still applied.
                        return@forEach
                    }
                    // These are the same flags use2 sets, so pushed items become the in-use item
                    // in the same state as manually chosen ones.
                    struct.previewing = true
                    struct.selected = false
                    LogFacade.info(service.serviceName, "updateUsing() type = [ $type ], struct = [ $struct ] ")
                    LiveDataHelper.emit(itemLiveData, struct)
                }
            }
        }
    }

    /**
     * Job of the initial owner-theme load started in onCreate; onDestroy cancels it.
     */
    @JvmField
    var themeJob: Job? = null

    /**
     * themeData, usingData, previewData, loadingData and errorData are each fed from one mediator
     * of the bound service, and only after onCreate has added the sources.
     */
    @JvmField
    val themeData = SourceMediatorLiveData<MultiRoomThemeStruct>()

    @JvmField
    val usingData = SourceMediatorLiveData<MultiRoomThemeStruct>()

    @JvmField
    val previewData = SourceMediatorLiveData<MultiRoomThemeStruct>()

    @JvmField
    val loadingData = SourceMediatorLiveData<MultiRoomThemeStruct>()

    @JvmField
    val errorData = SourceMediatorLiveData<MultiRoomThemeStruct>()

    @JvmField
    val stateHolder = MainThreadLiveData<SessionState2>()

    /**
     * Registered in onCreate and unregistered in onDestroy, so pushes are only handled while the
     * model is alive.
     */
    @JvmField
    val roomThemeListener = NotifyForwarder(object : EmptyNotificationListener(0) {
        override fun onThemeChanged(roomId: Long, nty: PSC_RoomThemeResourceChangeNty?) {
            AppLog.verbose("MultiRoomThemeSessionModel", "roomBroadcastNotify roomId:$roomId, notify:$nty")
            // A push for room id 0 or without a body changes nothing.
            if (roomId == 0L || nty == null) {
                return
            }
            applyResources(this@MultiRoomThemeSessionModel, nty)
        }
    }, true)

    /**
     * The order matters: the service is bound before its mediators are used as sources and before
     * the load coroutine receives it.
     */
    override fun onCreate() {
        super.onCreate()
        LogFacade.info("MultiRoomThemeSessionModel", "onModelCreate()")
        val service = MultiRoomThemeVoiceService()
        bindService(service)
        // Each handler gets this model and the LiveData it fills; the integer first arguments are
        // passed as shown.
        val themeLambda = ThemeStateLambda(this, themeData)
        themeData.addSource(service.primaryMediator) { themeLambda.invoke(it) }
        val usingLambda = ThemeSessionLambda(0, this, usingData)
        usingData.addSource(service.secondaryMediator) { usingLambda.invoke(it) }
        val previewFunction = TypedFunction(1, this, previewData)
        previewData.addSource(service.tertiaryMediator) { previewFunction.invoke(it) }
        val loadingHandler = ResultHandler(1, this, loadingData)
        loadingData.addSource(service.quaternaryMediator) { loadingHandler.invoke(it) }
        errorData.addSource(service.quinaryMediator) { struct ->
            // Like the other four sources, the bubble/nameplate value reaches errorData only in a
            // voice room; a null value is emitted as null.
            val voiceRoom = RoomTypeUtils2.isVoiceRoomType(RoomTypeUtils2.getVoiceRoomType())
            LogFacade.info("MultiRoomThemeSessionModel", "showBubble update by voice = [ $struct ], current is voice room = [ $voiceRoom ]")
            if (voiceRoom) {
                errorData.setValue(struct)
            }
        }

        LiveVideoLet.registerListener(roomThemeListener)
        // The scope uses the session scope's context, so the load launched here is cancelled
        // together with the session.
        val scope = CoroutineScope(getSessionScope().getCoroutineContext())
        themeJob = CoroutineLauncher.launch(scope) { loadUsingThemes(service) }

        // Entering a room again refreshes the themes in use; the listener lives as long as the
        // session scope's Job.
        val roomListener = object : RoomListenerAdapter() {
            override fun onRoomEntered() {
                refreshUsing2(true)
            }
        }
        RoomHelper.roomEvents().addRoomListener(roomListener)
        // A Job is needed to know when to detach the room listener. Without one, the listener is
        // removed again before throwing, so it is not left registered.
        val job: Job? = scope.coroutineContext[Job]
        if (job == null) {
            RoomHelper.roomEvents().removeRoomListener(roomListener)
            throw IllegalStateException("Current context doesn't contain Job in it: ${scope.coroutineContext}")
        }
        // Runs on normal completion and on cancellation alike.
        job.invokeOnCompletion { RoomHelper.roomEvents().removeRoomListener(roomListener) }
    }

    /** Fetches the themes the room owner uses and makes each the in-use item of its type. */
    private suspend fun loadUsingThemes(service: MultiRoomThemeVoiceService) {
        // The owner uid comes from the current session state. A null result means there is nothing
        // to apply.
        val themes = service.fetchUsingTheme(RoomHelper.getSessionState().ownerUid()) ?: return
        for (theme in themes) {
            val itemLiveData = service.mutableDataForType(theme.type)
            if (itemLiveData == null) {
                AppLog.error(service.serviceName, "loadUsing() not support type = [ ${theme.type} ]")
                continue
            }
            // Fetched themes are emitted as returned, without the previewing and selected flags
            // that use2 and pushes set.
            LiveDataHelper.emit(itemLiveData, theme)
        }
    }

    /**
     * The room listener is not removed here; that happens through the session Job's completion
     * handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogFacade.info("MultiRoomThemeSessionModel", "onModelDestroy()")
        LiveVideoLet.unregisterListener(roomThemeListener)
        themeJob?.cancel(null)
    }

    override fun onStateChanged(state: LiveRoomState) {
        super.onStateChanged(state)
        LogFacade.info("MultiRoomThemeSessionModel", "onSessionLogined() ")
        // Every session state change refreshes without the multi-live check.
        refreshUsing2(false)
    }

    /**
     * 清除预览数据并且还原
     */
    fun clearPreview3(needRestoreLastUsing: Boolean){
        LogFacade.info("MultiRoomThemeSessionModel", "clearPreview() needRestoreLastUsing = [ $needRestoreLastUsing ] ")
        // Does nothing when currentService returns null.
        currentService()?.clearPreview(needRestoreLastUsing)
    }

    /**
     * Room type 1 looks the service up by class in serviceAlias. Type 0 and any other value return
     * null; for example, a type of 2 makes every caller skip its work.
     */
    fun currentService(): MultiRoomThemeVoiceService? {
        val roomType = RoomTypeUtils2.getVoiceRoomType()
        var service: MultiRoomThemeVoiceService? = null
        when (roomType) {
            0 -> {
            }
            1 -> {
                service = serviceAlias[MultiRoomThemeVoiceService::class.java] as MultiRoomThemeVoiceService?
            }
        }
        LogFacade.info("MultiRoomThemeSessionModel", "currentService  roomType = [ $roomType ], service = [ $service ]")
        return service
    }

    fun refreshUsing2(checkLive: Boolean){
        LogFacade.info("MultiRoomThemeSessionModel", "refreshUsing() checkLive = [ $checkLive ] ")
        // With checkLive false the refresh always runs. With true, it runs only when the current
        // room is multi-live.
        if (!checkLive || RoomHelper.currentRoom().isMultiLive()) {
            val service = currentService()
            if (service != null) {
                // Theme types 0 through 4 inclusive are walked. Re-emitting the current value
                // makes observers receive it again, and null values are left alone.
                for (type in 0..4) {
                    val itemLiveData = service.mutableDataForType(type)
                    if (itemLiveData == null) {
                        AppLog.error(service.tag, "restoreLastUsing() not support type = [ $type ]")
                        continue
                    }
                    val value = itemLiveData.value
                    if (value != null) {
                        LiveDataHelper.emit(itemLiveData, value)
                    }
                }
                val serviceScope = service.getCoroutineScope()
                if (serviceScope != null) {
                    // After the re-emit, the owner's themes are fetched again in the service's own
                    // scope. If the service has no scope, only the re-emit happens.
                    CoroutineLauncher.launch(serviceScope) { loadUsingThemes(service) }
                }
            }
        } else {
            // This branch only logs and changes no data.
            LogUtils.logValue("refreshUsing() called return, weak=", PerformanceHelper.isWeak(), "MultiRoomThemeSessionModel")
        }
    }

    fun use2(struct: MultiRoomThemeStruct){
        LogFacade.info("MultiRoomThemeSessionModel", "use() struct = [ $struct ] ")
        val service = currentService()
        if (service != null) {
            val type = struct.type
            val itemLiveData = service.mutableDataForType(type)
            if (itemLiveData != null) {
                // The caller's struct is changed in place before it becomes the in-use item for
                // its type.
                struct.previewing = true
                struct.selected = false
                LogFacade.info(service.serviceName, "use() struct = [ $struct ] ")
                LiveDataHelper.emit(itemLiveData, struct)
            } else {
                // An unsupported type only logs, and no service means the call does nothing.
                AppLog.error(service.serviceName, "use() not support type = [ $type ]")
            }
        }
    }
}
