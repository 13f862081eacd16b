/*
 * Singleton that runs the call session. It owns a CallStateMachine and turns disconnect and
 * prepare requests into events posted to that machine, with the reason or start parameters packed
 * by argsOf. It registers a CallStateRouter with the RequestHandler instance. That router
 * disconnects an active session with StopByOtherModule when another module takes the SDK stage. It
 * also keeps a shared set of voice-level listeners, guarded by the set's own lock.
 */
package sg.dalvadex.live.call.session

import sg.cymeza.voicechat.CompositeUidListener
import sg.cymeza.voicechat.MatchEndNotify
import sg.cymeza.voicechat.PhoneStateListener2
import sg.cymeza.voicechat.PhoneStateMonitor
import sg.cymeza.voicechat.RequestHandler
import sg.cymeza.voicechat.UidListListener
import sg.dalvadex.live.room.utils.argsOf

object CallSessionManager {

    /**
     * Reasons sent with a DISCONNECT event. Every case except ServerNotifyReason is a singleton;
     * ServerNotifyReason carries the server's MatchEndNotify and, as a plain class, compares by
     * identity.
     */
    sealed class DisconnectReason {
        data object StartSdkFail : DisconnectReason()

        data object PrepareSdkFail : DisconnectReason()

        data object RecordDeviceError : DisconnectReason()

        data object MediaDisconnect : DisconnectReason()

        data object StopByOtherModule : DisconnectReason()

        data object InvalidParam : DisconnectReason()

        data object InvalidMediaInfo : DisconnectReason()

        data object JoinSessionFail : DisconnectReason()

        data object PushEmptyAddedUidList : DisconnectReason()

        data object PeerDisconnect : DisconnectReason()

        data object PushTimeout : DisconnectReason()

        data object PeerConnectTimeout : DisconnectReason()

        data object Unknown : DisconnectReason()

        data object Normal : DisconnectReason()

        class ServerNotifyReason(val notify: MatchEndNotify) : DisconnectReason()
    }

    data class CallStartParam(val peerUid: Int, val channelId: String)

    /**
     * Initializers and init blocks of this object run top to bottom. The router must exist before
     * the init below registers it and before stateMachine, whose constructor takes it.
     */
    private val callStateRouter = CallStateRouter(this)

    init {
        RequestHandler.getInstance().register(callStateRouter)
    }

    private val artcStateChangeListener2 =
        PhoneStateListener2(this)
    val stateListener = CallListenerList()
    val voiceLevelHolder = CompositeUidListener()

    /**
     * Exposed as a field, so Java callers read it without a getter.
     */
    @JvmField
    val stateMachine = CallStateMachine(callStateRouter, stateListener, voiceLevelHolder)

    init {
        PhoneStateMonitor.instance.addObserver(artcStateChangeListener2)
    }

    /**
     * CallStateRouter also calls this with StopByOtherModule when the SDK stage moves away from
     * the call.
     */
    fun disconnect(reason: DisconnectReason) {
        stateMachine.machine.post(CallStateMachine.Event.DISCONNECT, reason.argsOf())
    }

    fun prepare(param: CallStartParam) {
        stateMachine.machine.post(CallStateMachine.Event.PREPARE, param.argsOf())
    }

    fun removeVoiceLevelListener(listener: UidListListener) {
        synchronized(voiceLevelHolder) {
            voiceLevelHolder.listeners.remove(listener)
        }
    }

    /**
     * Both listener methods lock on voiceLevelHolder, so the contains check and the add act as one
     * step. Adding a listener that is already present does nothing.
     */
    fun addVoiceLevelListener(listener: UidListListener) {
        synchronized(voiceLevelHolder) {
            if (!voiceLevelHolder.listeners.contains(listener)) {
                voiceLevelHolder.listeners.add(listener)
            }
        }
    }
}
