/*
 * Runs the guest PK play feature inside a live room session. On session init it registers the play
 * view component and checks whether a PK is already running. On session ready it starts collectors
 * on the play service's punishment and timer streams, on later play switches of the session model,
 * and on the guest view model's edit-option and event flows. A running PK is picked up in one of
 * two ways: from the lifecycle path a service refresher is posted through CallEngineListener, and
 * otherwise the play service is resumed directly. The mic connect listener is added in
 * attachParams and removed in detachParams.
 */
package sg.dalvadex.live.pk.guest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import android.view.ViewStub
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.ActivityWrapper
import sg.cymeza.voicechat.CallEngineListener
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.DeviceInfo
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.GuestPkEditOptionCollector
import sg.cymeza.voicechat.GuestPkEventHandler
import sg.cymeza.voicechat.GuestPkPlaySwitchCollector
import sg.cymeza.voicechat.GuestPkServiceRefresher
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.GuestPkStartCoroutine
import sg.cymeza.voicechat.Logger2
import sg.cymeza.voicechat.Logger3
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.PkExternalViewModel
import sg.cymeza.voicechat.PkPlayResumeJob
import sg.cymeza.voicechat.PunishMicsInfoCollector
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SessionModel
import sg.dalvadex.base.ext.DebounceType
import sg.dalvadex.base.ext.SessionModelComponent
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager

class GuestPkComponent(
    help: ComponentHelp<*>
) : SessionModelComponent<SessionModel>(help) {
    /**
     * Both view models come from this component's own viewModelStore, which the two supplier
     * objects return. Callers read them through .value, as MicConnectListener does.
     */
    val pkSessionViewModel = BaseMvvmComponent.createViewModelDelegate(this, PkExternalViewModel::class,
        ComponentStoreSupplierTwo(this), null)
    val guestPkViewModel = BaseMvvmComponent.createViewModelDelegate(this, GuestPkViewModel::class,
        ComponentStoreSupplier(this), null)
    /**
     * Kept in a field so that detachParams removes the same instance that attachParams added.
     */
    val micConnectListener = MicConnectListener(this)

    companion object {
        const val DEFAULT_STATE = 0

        private const val TAG = "GuestPk_GuestPkComponent"

        /**
         * Resumes the guest PK play service: its resume job runs through the service's debounce
         * with DROP_OLDEST on the background dispatcher. Nothing happens without a PK model or
         * play service.
         */
        @JvmStatic
        fun resumePlayService() {
            ((SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?)?.serviceAlias?.get(
                GuestPkPlayService::class.java) as GuestPkPlayService?)?.let { service ->
                service.executeDebounceTask(
                    DebounceType.DROP_OLDEST, DispatcherHolder.backgroundDispatcher) { PkPlayResumeJob(service).run() }
            }
        }
    }

    /**
     * Looked up on every read, so it is null while the manager holds no GuestPkSessionModel.
     */
    override val viewModel2: SessionModel?
        get() = SessionModelManager.findModel(GuestPkSessionModel::class.java)

    /** The play view built in onSessionInit; multi-room mode switches are forwarded to it. */
    private var playViewComponent: GuestPkViewComponent? = null

    /** Multi-room mode changes only log here (see MultiRoomStateCoroutine); the play view refreshes. */
    override suspend fun onMultiRoomTypeChanged() {
        MultiRoomStateCoroutine()(this)
        playViewComponent?.let { PlayViewResumeCoroutine()(it) }
    }

    /**
     * Starts three coroutines in the component's lifecycle scope. The first sets up the model-side
     * collectors and then checks for a running PK. The other two collect the guest view model's
     * edit-option and event flows, independent of whether a PK model exists.
     */
    override fun onSessionReady() {
        DeviceInfo.getLifecycleScope(this).launch {
            Logger2.info(TAG, "collectModelData begin")
            val pkSessionModel = (SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?)
            if (pkSessionModel != null) {
                // The service and play-switch collectors run in a scope built from modelUiScope's
                // context, not in the lifecycle scope that launched this block.
                val modelScope = CoroutineScope(modelUiScope.getCoroutineContext())
                val service = pkSessionModel.serviceAlias[GuestPkPlayService::class.java] as GuestPkPlayService?
                if (service != null) {
                    val punishmentCollector = PunishMicsInfoCollector(this@GuestPkComponent)
                    modelScope.launch { service.punishmentEventFlow.collect { punishmentCollector(it) } }
                    val timerCollector = GuestPkStartCoroutine(this@GuestPkComponent)
                    // timerEvents is a channel read through receiveAsFlow, so each timer event is
                    // received once and is not shared among several collectors.
                    modelScope.launch { service.timerEvents.receiveAsFlow().collect { timerCollector(it) } }
                }
                // Only later switches are collected; the current state is handled by
                // checkEnterPkSessionIfNeed.
                val playSwitchFlow = pkSessionModel.observeAsPublish { true }
                if (playSwitchFlow != null) {
                    val playSwitchCollector = GuestPkPlaySwitchCollector(this@GuestPkComponent)
                    modelScope.launch { playSwitchFlow.collect { playSwitchCollector(it) } }
                }
            }
            // Runs even when no PK model is found. With fromLifeCycle false, a running PK resumes
            // the play service directly instead of going through CallEngineListener.
            checkEnterPkSessionIfNeed(false)
        }

        val editOptionCollector = GuestPkEditOptionCollector(this)
        DeviceInfo.getLifecycleScope(this).launch {
            guestPkViewModel.value.editOptionFlow.collect { editOptionCollector(it) }
        }

        val eventHandler = GuestPkEventHandler(this)
        DeviceInfo.getLifecycleScope(this).launch {
            guestPkViewModel.value.eventFlow.collect { eventHandler(it) }
        }
    }

    /**
     * Acts only when the PK model reports isPkPlaying. For example, while a PK is playing,
     * onSessionInit (true) posts a GuestPkServiceRefresher, and onSessionReady (false) calls
     * resumePlayService. When no PK is playing, both calls only log.
     */
    fun checkEnterPkSessionIfNeed(fromLifeCycle: Boolean) {
        // The float-window flag and isPlaying feed only the log line. The branch below reads
        // isPkPlaying from the model again.
        val fromFloatWindow =
            (view as ActivityWrapper).intent?.getBooleanExtra(
                "extra_resume_from_float_window", false
            ) ?: false
        val isPlaying = (SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?)?.isPkPlaying() ?: false
        Logger2.info(
            TAG,
            "checkEnterPkSessionIfNeed: isFromFloatWindow=$fromFloatWindow, isPkPlay is $isPlaying"
        )
        if ((SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?)?.isPkPlaying() == true) {
            Logger3.info(TAG, "checkEnterPkSessionIfNeed byLazy is $fromLifeCycle")
            if (fromLifeCycle) {
                // If the component holds no CallEngineListener, nothing is posted and the play
                // service is not resumed on this path.
                view.getComponent()
                    .get(CallEngineListener::class.java)?.postIfReady(GuestPkServiceRefresher())
            } else {
                resumePlayService()
            }
        }
    }

    /**
     * Inflates the background stub on the first call. On a later call the stub has already been
     * replaced in the hierarchy, so findViewById returns null and inflation is skipped, while the
     * inflated image view is still found. Returns null if that image view is missing.
     */
    fun showPkBackground(): YYNormalImageView? {
        val stub = (view as ActivityWrapper).findViewById<ViewStub>(R.id.vs_pk_background)
        stub?.inflate()
        val backIcView = view.findViewById<YYNormalImageView>(R.id.iv_pk_background)

        backIcView?.setImageUrl("https://static.cdn.example/as/app126-static/84385/TeamPKBackground-2.png")
        return backIcView
    }

    /**
     * The registry argument is not used; only the mic connect controller's listener list changes.
     */
    override fun attachParams(manager: ServiceRegistry) {
        MicControllerFactory.getMicConnectController().addListener(micConnectListener)
    }

    override fun detachParams(manager: ServiceRegistry) {
        MicControllerFactory.getMicConnectController().removeListener(micConnectListener)
    }

    /**
     * Stores the play view before registering it, so later multi-room changes reach it. The PK
     * check then takes the lifecycle path with fromLifeCycle true.
     */
    override fun onSessionInit() {
        val viewComponent = GuestPkViewComponent(this)

        // The view component hears of multi-room mode switches through onMultiRoomTypeChanged.
        playViewComponent = viewComponent
        viewComponent.register()

        checkEnterPkSessionIfNeed(true)
    }

}
