/*
 * Reacts to simple events from the guest PK view model. Every handled event looks up the
 * GuestPkSessionModel through SessionModelManager and takes the services it needs from that
 * model's serviceAlias map. A refresh debounces a recalculation of mic options. A prepare waits
 * for the mic seats and then sends both sides' latest mic lists. A finish can check the PK state
 * before launching finishPkInternal in the background, and play-again and start both call startPk
 * with different sources. Other events are ignored, and a missing model or service turns each
 * branch into a no-op.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.dalvadex.base.ext.DebounceType
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.models.room.services.PkStatus
import sg.dalvadex.live.pk.guest.GuestPkComponent
import sg.dalvadex.live.pk.guest.base.GuestPkFinishReason
import sg.dalvadex.live.pk.guest.base.StartPkSource
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager

class GuestPkEventHandler(private val component: GuestPkComponent) : suspend (GuestPkViewModel.SimpleEvent) -> Unit {
    override suspend operator fun invoke(event: GuestPkViewModel.SimpleEvent) {
        LogFacade.info("GuestPk_GuestPkComponent", "observeUIData: eventBus.collect=$event")
        when (event) {
            // The recalculation of all users' mic options goes through the mic service's debounce
            // with DROP_OLDEST on the background dispatcher.
            GuestPkViewModel.SimpleEvent.SETTINGS_EDIT_REFRESH_MICS -> {
                RoomHelper.getMainController()
                val sessionModel =
                    SessionModelManager.findModel(GuestPkSessionModel::class.java)
                val micService =
                    sessionModel?.serviceAlias?.get(GuestPkMicService::class.java) as GuestPkMicService?
                micService?.executeDebounceTask(
                    DebounceType.DROP_OLDEST,
                    DispatcherHolder.getBackgroundDispatcher(),
                ) { micService.reCalAllUserOptions() }
            }
            GuestPkViewModel.SimpleEvent.SETTINGS_EDIT_CLICK_PREPARE -> {
                // Preparing is refused while the guest play mode reports playing; the return
                // leaves invoke as a whole, not just this branch.
                if (LazyRepositoryHolder.getRepository()
                        .getPlayState(LivePkPlayMainMode.GUEST).isPlaying()
                ) {
                    YYLog.warn(
                        "GuestPk_GuestPkComponent",
                        "SETTINGS_EDIT_CLICK_PREPARE but isRoomInPkPlay is true"
                    )
                    return
                }

                RoomHelper.getMainController()
                val sessionModel =
                    SessionModelManager.findModel(GuestPkSessionModel::class.java)
                sessionModel?.let { model ->
                    val services = model.serviceAlias
                    (services[GuestPkPlayService::class.java] as GuestPkPlayService?)
                        ?.takeIf { it.canOperatePkProcess("preparePk") }
                        ?.let { playService ->
                            val micService =
                                services[GuestPkMicService::class.java] as GuestPkMicService?
                            micService?.checkAndPrepareMicSeatWhenPkStart2 { prepared ->
                                LogFacade.info("GuestPk_GuestPkComponent", "preparePk: mic seats prepared=$prepared, model=$model")
                                // With the seats ready, the two sides' mics go to the server as the PK in preparation.
                                if (prepared) {
                                    // If the play service has no coroutine scope, the prepare is
                                    // dropped; a side whose mic flow has nothing cached sends an
                                    // empty list.
                                    playService.getCoroutineScope()?.launch {
                                        preparePkCoroutine(
                                            micService.yellowSideMics.replayCache.lastOrNull().orEmpty(),
                                            micService.blueSideMics.replayCache.lastOrNull().orEmpty(),
                                            playService
                                        )
                                    }
                                }
                            }
                        }
                }
            }
            GuestPkViewModel.SimpleEvent.DIALOG_CLICK_FINISH_PK -> {
                RoomHelper.getMainController()
                val sessionModel =
                    SessionModelManager.findModel(GuestPkSessionModel::class.java)
                sessionModel?.let { model ->
                    val services = model.serviceAlias
                    (services[GuestPkPlayService::class.java] as GuestPkPlayService?)
                        ?.takeIf { it.canOperatePkProcess("finishPk") }
                        ?.let {
                            val playService =
                                services[GuestPkPlayService::class.java] as GuestPkPlayService?
                            playService?.also { service ->
                                val finishReason = GuestPkFinishReason.OWNER_CLOSE

                                // With the setting on, finishing is ignored unless the state is
                                // one of the active PK states. A null state counts as not in a
                                // PK and is ignored too.
                                if (RotyLiveSettings.enableForceCheckFinishGuestPk()) {
                                    // With the setting on, PkPunishment lets the finish proceed,
                                    // while PkEnd or any other state logs and returns; with the
                                    // setting off, the state is not read at all.
                                    val currentPkState = service.pkState.value as PkStatus?
                                    if (currentPkState !is PkStatus.OnLine
                                        && currentPkState !is PkStatus.PkPreparing
                                        && currentPkState !is PkStatus.PkStart
                                        && currentPkState !is PkStatus.PkInProgress
                                        && currentPkState !is PkStatus.PkPunishment
                                    ) {
                                        YYLog.error(
                                            "GuestPk_GuestPkPlayService",
                                            "finishPkInternal: ignore cuz not in pk!"
                                        )
                                        return
                                    }
                                }

                                // The finish runs in a new CoroutineScope with its own job on the
                                // background dispatcher, so cancelling the play service's scope
                                // does not cancel it.
                                CoroutineScope(DispatcherHolder.getBackgroundDispatcher()).launch {
                                    finishPkInternal(service, finishReason)
                                }
                            }
                        }
                }
            }
            // Play-again and the start button below both call startPk and differ only in the
            // StartPkSource.
            GuestPkViewModel.SimpleEvent.BTN_CLICK_PLAY_AGAIN -> {
                RoomHelper.getMainController()
                val sessionModel =
                    SessionModelManager.findModel(GuestPkSessionModel::class.java)
                (sessionModel as GuestPkSessionModel?)?.startPk(StartPkSource.CLICK_BTN_CENTER)
            }
            GuestPkViewModel.SimpleEvent.BTN_CLICK_START_PK -> {
                RoomHelper.getMainController()
                val sessionModel =
                    SessionModelManager.findModel(GuestPkSessionModel::class.java)
                (sessionModel as GuestPkSessionModel?)?.startPk(StartPkSource.CLICK_BTN_START_PK)
            }
            else -> {
            }
        }
    }
}
