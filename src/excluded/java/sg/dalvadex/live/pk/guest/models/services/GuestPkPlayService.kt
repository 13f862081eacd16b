package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.GuestPkRepo
import sg.cymeza.voicechat.SuspendingEmitter
import sg.cymeza.voicechat.isNotEmptyString
import sg.dalvadex.live.pk.common.models.room.services.PkStatus
import sg.dalvadex.live.pk.guest.base.GuestPkFinishReason
import sg.dalvadex.live.pk.guest.proto.PCS_GetGuestTeamPkProgressRes
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2
import sg.dalvadex.live.room.RoomHelper

class GuestPkPlayService {
  /**
   * 底部滚动消息
   */
  sealed class BottomMsg {
    class PlainTextMsg(
      val content: String
    ) : BottomMsg()
  }

  /**
   * Turns pulled progress responses into the notify types, so they go through the same handling as
   * pushed notifies.
   */
  private inner class GuestPkProgressHandler : SuspendingEmitter<PCS_GetGuestTeamPkProgressRes> {
    override suspend fun emit(value: PCS_GetGuestTeamPkProgressRes) {
      processProgress(value)
    }

    suspend fun processProgress(res: PCS_GetGuestTeamPkProgressRes) {
      // state 4 is the prepare stage, every other state is a progress update
      if (res.pkState == 4) {
        val notifyV1 = PSC_GuestTeamPkPrepareProgressNotify().apply {
          roomId = RoomHelper.sessionState().roomId()
          timestamp = res.timestamp
          redMics = res.redMics
          blueMics = res.blueMics
          punishment = res.punishment
          punishDesc = res.punishDesc
          redPlayerInfo = res.redPlayerInfo
          bluePlayerInfo = res.bluePlayerInfo
          createPkUid = res.createPkUid
        }.let {
          // A false result from onPrepareNotify returns from processProgress entirely, so nothing
          // is emitted for this response.
          if (!onPrepareNotify(it)) return
          transformPrepareNotify(it)
        }
        // Emissions run on the main dispatcher.
        CoroutineBuilders.runWithContext(DispatcherHolder.main()) {
          emitter.prepareNotify.emit(notifyV1)
          // The about-to-finish event fires only when at least one side already has mics listed in
          // the prepare data.
          if (notifyV1.blueMics.isNotEmpty() || notifyV1.redMics.isNotEmpty()) {
            _aboutToFinishEvent.emit(PkAboutToFinishEvent())
          }
        }
      } else {
        val progress = PSC_GuestTeamPkProgressNotifyV2().apply {
          markQry()
          roomId = RoomHelper.sessionState().roomId()
          pkId = res.pkId
          timestamp = res.timestamp
          redCharmTotal = res.redCharmTotal
          blueCharmTotal = res.blueCharmTotal
          pkState = res.pkState
          countdown = res.countdown
          redMics = res.redMics
          blueMics = res.blueMics
          punishment = res.punishment
          punishDesc = res.punishDesc
          punishDuration = res.punishDuration
          redPlayerInfo = res.redPlayerInfo
          bluePlayerInfo = res.bluePlayerInfo
          pkResult = res.pkResult
          pkPlayingEndTimestamp = res.pkPlayingEndTimestamp
          winPlayers = res.winPlayers
          losePlayers = res.losePlayers
          version = res.version
          redFansList = res.redFansList
          blueFansList = res.blueFansList
          markDone()
          firstKillFlag = res.firstKillFlag
          charmBonusFlag = res.charmBonusFlag
          scrollingText = res.scrollingText
          _hasSendGiftFromPullRes = res.hasSendGift
          createPkUid = res.createPkUid
        }
        val progressV1 = progress.let {
          // If onProgressNotify rejects the update, processProgress returns here and neither the
          // progress nor the scrolling text is published.
          if (!onProgressNotify(it)) return
          transformNotify(it)
        }
        CoroutineBuilders.runWithContext(DispatcherHolder.main()) {
          emitter.progressNotify.emit(progressV1)
        }
        val pkState = _pkState.value
        // The current PK state is read after the progress has been emitted. Scrolling text is
        // shown only in the start or in-progress states.
        if ((pkState is PkStatus.PkStart || pkState is PkStatus.PkInProgress) &&
          isNotEmptyString(progress.scrollingText)
        ) {
          val rawMsg = progress.scrollingText
          _pkBuffer = rawMsg
          // The null fallback only satisfies the nullable type, because the check above already
          // rejected empty text.
          BottomMsg.PlainTextMsg(rawMsg ?: "").let {
            _bottomMsg = it
            _bottomMsgEvents.send(it)
          }
        }
      }
    }
  }
}

private suspend fun micModeInvalidation(roomKey: String) {
  GuestPkRepo.finishPk(roomKey, GuestPkFinishReason.INVALID_MIC_MODE, true)
}
