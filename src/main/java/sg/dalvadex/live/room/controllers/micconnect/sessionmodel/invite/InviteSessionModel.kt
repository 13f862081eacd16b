/*
 * A session service that owns the inviter and invitee session lists and, when attached, registers
 * three pushes: invite, invite confirm and mic-link stop. Each registration result is logged. A
 * failed registration yields EmptyDisposable; a successful one yields a CancelableDisposable that
 * unregisters that same handler. Every disposable is recorded on the repository and also added to
 * the attached model's session scope. Confirm pushes reach InviteConfirmHandler, which reads
 * inviterSessions. Stop pushes are fanned out by handleMicStop3 to both lists by sessionId.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.Disposable2
import sg.cymeza.voicechat.EmptyDisposable
import sg.cymeza.voicechat.ErrorLog
import sg.cymeza.voicechat.LiteProtoProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.MicInviteConfirmHandler
import sg.cymeza.voicechat.MicInviteHandler
import sg.cymeza.voicechat.MicInvitePushHandler
import sg.cymeza.voicechat.MicInviteRepository
import sg.cymeza.voicechat.MicStopData
import sg.cymeza.voicechat.MicStopProtoHandler
import sg.cymeza.voicechat.MultiActionFunction3
import sg.cymeza.voicechat.ResponseHandler
import sg.cymeza.voicechat.RoomControllerSet
import sg.cymeza.voicechat.SessionService
import sg.evreria.arch.disposables.addTo
import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInvite
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirm
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStop
import sg.dalvadex.live.room.utils.argsOf

/**
 * 连麦邀请相关的 proto handlers.
 */
class InviteSessionModel : SessionService<RoomControllerSet>() {
    
    /** 邀请 push 的注册与确认发送. */
    val stateMachine: MicInviteRepository = MicInviteRepository()
    
    /** 发起方 session 列表. */
    val inviterSessions: ArrayList<MicInviterSession> = ArrayList<MicInviterSession>()
    
    /** 被邀请方 session 列表. */
    val inviteeSessions: ArrayList<MicInviteeSession> = ArrayList<MicInviteeSession>()
    
    override fun onModelAttached(model: RoomControllerSet) {
        // The super call runs before any registration, ahead of the getSessionScope calls below.
        super.onModelAttached(model)
        val listMicInvite_ = MicInviteHandler(this, 0)
        // The push handler is keyed by the PCS_MicLinkInvite class, and it is this wrapper, not
        // the inner handler, that registerPush and later unregisterPush receive.
        val micInvitePush = MicInvitePushHandler(PCS_MicLinkInvite::class, listMicInvite_)
        // registerPush reports success as a boolean, which picks both the log level and which
        // disposable is built.
        val inviteRegistered = LiteProtoProvider.getLiteProto().registerPush(micInvitePush)
        LogFacade.info("LiteProto", "regPush name=PCS_MicLinkInvite isRegSuc=$inviteRegistered.")
        val listMicInvite: Disposable2 =
            if (!inviteRegistered) {
                ErrorLog.error("LiteProto", "regPush name=PCS_MicLinkInvite isRegSuc=false.")
                // When registration fails, EmptyDisposable is used so that the same addDisposable
                // and addTo steps still run.
                EmptyDisposable.INSTANCE
            } else {
                // The runnable captures the exact handler instance, because unregisterPush removes
                // by handler; the name is used only in the log line.
                CancelableDisposable(Runnable { unregisterPush("PCS_MicLinkInvite", micInvitePush) })
            }
        // All three pushes follow this same order: register, log, wrap, then record on the
        // repository and attach to the session scope.
        stateMachine.addDisposable(listMicInvite)
        listMicInvite.addTo(model.getSessionScope())
        // Confirm pushes are routed to InviteConfirmHandler, which looks up sessions in this
        // model's inviterSessions.
        val listMicInviteConfirm_ = InviteConfirmHandler(model = this)
        val micInviteConfirmPush = MicInviteConfirmHandler(PCS_MicLinkInviteConfirm::class, listMicInviteConfirm_)
        val confirmRegistered = LiteProtoProvider.getLiteProto().registerPush(micInviteConfirmPush)
        LogFacade.info("LiteProto", "regPush name=PCS_MicLinkInviteConfirm isRegSuc=$confirmRegistered.")
        val listMicInviteConfirm: Disposable2 =
            if (!confirmRegistered) {
                ErrorLog.error("LiteProto", "regPush name=PCS_MicLinkInviteConfirm isRegSuc=false.")
                EmptyDisposable.INSTANCE
            } else {
                CancelableDisposable(Runnable { unregisterPush("PCS_MicLinkInviteConfirm", micInviteConfirmPush) })
            }
        stateMachine.addDisposable(listMicInviteConfirm)
        listMicInviteConfirm.addTo(model.getSessionScope())
        val stopAction = MultiActionFunction3(this, 6)
        // The lambda adapts MultiActionFunction3 to the (MicStopData) -> Unit shape that
        // MicStopProtoHandler takes.
        val listMicStop_: (MicStopData) -> Unit = { stopAction(it) }
        val micStopPush = MicStopProtoHandler(PCS_MicLinkStop::class, listMicStop_)
        val stopRegistered = LiteProtoProvider.getLiteProto().registerPush(micStopPush)
        LogFacade.info("LiteProto", "regPush name=PCS_MicLinkStop isRegSuc=$stopRegistered.")
        val listMicStop: Disposable2 = if (!stopRegistered) {
            ErrorLog.error("LiteProto", "regPush name=PCS_MicLinkStop isRegSuc=false.")
            EmptyDisposable.INSTANCE
        } else {
            CancelableDisposable(Runnable { unregisterPush("PCS_MicLinkStop", micStopPush) })
        }
        stateMachine.addDisposable(listMicStop)
        listMicStop.addTo(model.getSessionScope())
    }
    
    /**
     * Logs the removal and then unregisters one push handler. It is called only from the
     * CancelableDisposable runnables built in onModelAttached.
     */
    private fun unregisterPush(name: String, handler: ResponseHandler<*>) {
        LogFacade.info("LiteProto", "unRegPush name=$name.")
        LiteProtoProvider.getLiteProto().unregisterPush(handler)
    }

    companion object {
        /** 按 sessionId 把 MicLinkStop 分发给发起方和被邀请方 session. */
        @JvmStatic
        fun handleMicStop3(model: InviteSessionModel, stop: MicStopData) {
            // Every matching session in both lists is hit, not just the first. filter builds a new
            // list, so the loops run over a snapshot. Inviter sessions handle the stop themselves,
            // while invitee sessions get FINISH with the push's own reason; for example, reason 3
            // becomes FINISH(3).
            model.inviterSessions
                .filter { it.inviteData.sessionId == stop.sessionId }
                .forEach { it.handleMicStop(reason = stop.reason) }
            model.inviteeSessions
                .filter { it.inviteData.sessionId == stop.sessionId }
                .forEach {
                    MediaTopics.MIC_INVITE.info(MicInviteeSession.TAG, "handleMicStop() called with: reason = ${stop.reason}")
                    it.stateMachine.post(MicInviteeSession.Event.FINISH, argsOf(stop.reason))
                }
        }
        
        /**
         * This is the log tag InviteConfirmHandler uses when a confirm names an unknown sessionId.
         */
        @JvmField
        val logTag: String = LiveTag.buildKeyedPath("invite_svr", LiveTag.Category.MODULE, "mic_new", "base")
    }
}
