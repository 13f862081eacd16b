/*
 * Drives a one-to-one call through idle, preparing, connecting and connected states on a
 * StateMachine. Each transition is triggered by an Event whose arguments travel as a param list,
 * and the entered state reads them by type with paramOf. Preparing, connecting and connected
 * launch their work on the primary coroutine scope combined with the state's scopeContext, and
 * each posts either the next event or DISCONNECT with a DisconnectReason. Entering idle tears down
 * the media listeners and clears currentCall, which preparing set. Signaling traffic goes through
 * the shared signaling repository, which is disposed together with this machine.
 */
package sg.dalvadex.live.call.session

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.ActionTask2
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CallChannelInfo
import sg.cymeza.voicechat.CallSessionRepository
import sg.cymeza.voicechat.CompositeUidListener
import sg.cymeza.voicechat.ConfigHolder10
import sg.cymeza.voicechat.CoroutineScopes
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.DefaultBase
import sg.cymeza.voicechat.Disposable2
import sg.cymeza.voicechat.EmptyDisposable
import sg.cymeza.voicechat.JoinChannelParam
import sg.cymeza.voicechat.LiteProtoProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.ParamList
import sg.cymeza.voicechat.PushRegistration
import sg.cymeza.voicechat.RequestHandler
import unnamed.RxErrorLogger
import sg.cymeza.voicechat.ScopedChannel
import sg.cymeza.voicechat.StateMachineLogger
import sg.cymeza.voicechat.UnregisterPushAction3
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.WifiLockManager
import sg.cymeza.voicechat.YYLog
import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.call.CallServiceManager
import sg.dalvadex.live.call.CallTag
import sg.dalvadex.live.call.proto.PSC_EyeMatchEndNotify
import sg.dalvadex.live.call.session.CallSessionManager.CallStartParam
import sg.dalvadex.live.call.session.CallSessionManager.DisconnectReason
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.DisposableScope
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.argsOf
import sg.dalvadex.live.room.utils.configureStates
import sg.dalvadex.live.room.utils.postEvent
import sg.dalvadex.mediasdk.MediaSdkAccess

/**
 * Owns the state machine, the media callbacks and the signaling repository for one call at a time,
 * and reports progress to stateListener.
 */
class CallStateMachine(
    private val sdkUser: CallStateRouter,
    private val stateListener: CallListenerList,
    voiceLevelListener: CompositeUidListener
) : DefaultBase() {
    companion object {
        @JvmField
        val TAG: String = CallTag.buildTag(CallTag.Category.CORE, "state")
        /**
         * Returns the one item of type T in a ParamList. It yields null when param is not a
         * ParamList, when no item matches, or when two or more match, so each event argument type
         * must appear at most once.
         */
        private inline fun <reified T> paramOf(param: Any?): T? =
            (param as? ParamList)?.items?.filterIsInstance<T?>()?.singleOrNull()
    }
    enum class Event { PREPARE, CONNECT, CONNECT_SUCCESS, DISCONNECT }
    /**
     * channelInfo starts null and is filled in only after joinChannel returns a usable response in
     * the preparing state.
     */
    data class CallInfo(val startParam: CallStartParam? = null, var channelInfo: CallChannelInfo? = null)
    /**
     * Set when preparing starts, cleared by the idle teardown, and passed as the CONNECT_SUCCESS
     * argument that the connected state reads.
     */
    var currentCall: CallInfo? = null
    /**
     * Turns media-layer disconnects into DISCONNECT events. The lambda refers to machine, which is
     * declared below; this works because the callback fires only after construction has finished.
     */
    private val mediaListener = CallSessionCallbacks(voiceLevelListener) { reason: CallMediaDisconnectReason ->
        machine.post(
            Event.DISCONNECT,
            argsOf(
                when (reason) {
                    // Used as an expression, the when must cover every CallMediaDisconnectReason,
                    // so adding a new value will not compile until it is mapped here.
                    CallMediaDisconnectReason.MS_DISCONNECT -> DisconnectReason.MediaDisconnect
                    CallMediaDisconnectReason.DEVICE_ERROR -> DisconnectReason.RecordDeviceError
                }
            )
        )
    }
    /**
     * Declared before machine because the states use it. bindTo disposes it together with this
     * object.
     */
    internal val signaling = CallSessionRepository().also { bindTo(it) }

    /** Disposes d together with this machine. */
    private fun bindTo(d: Disposable2) {
        addDisposable(d)
    }
    /**
     * Configuration, tag and logger are all set before start(idle), so the first entry is already
     * logged. On that first entry currentCall is still null, so the idle teardown does nothing.
     */
    val machine = StateMachine().also { machine ->
        val idle = IdleState()
        val preparing = PreparingState()
        val connecting = ConnectingState()
        val connected = ConnectedState()
        machine.configureStates(StateTransitionConfig(idle, preparing, connecting, connected))
        machine.tag = TAG
        machine.logger = StateMachineLogger()
        machine.start(idle)
    }
    /**
     * Read fresh on every access rather than cached, so a change of login during a call is picked
     * up by later checks.
     */
    private val localUid: Int get() = UserInfoHelper.instance.getUidOrZero()
    val isActive: Boolean get() = machine.currentState !is IdleState
    inner class IdleState : CoroutineScopedState<IdleState>("Idle", null, null, null) {
        override fun onEnterState(fromState: StateMachine.State2, event: Enum<*>, param: Any?) {
            super.onEnterState(fromState, event, param)
            // Falls back to Unknown when the entering event carried no DisconnectReason, for
            // example the initial start.
            val reason = paramOf<DisconnectReason>(param) ?: DisconnectReason.Unknown
            // The teardown runs only when a call, its start param and its channel id are all
            // present.
            currentCall?.let { call ->
                call.startParam?.let { startParam ->
                    startParam.channelId?.let { channelId ->
                        CoroutineScopes.primaryScope.launch { signaling.pullCallStatus(2, channelId) }
                        stateListener.onStop(startParam, reason)
                        MediaSdkAccess.getManager()
                            .removeListener(mediaListener.mediaEventHandler)
                        // The listener removed above was added by the connecting state, and the
                        // audio listener cleared below was set by the connected state.
                        MediaSdkAccess.getManager().unprepare(2, "call")
                        MediaSdkAccess.getManager().audioController.setListener(null)
                        currentCall = null
                        CallServiceManager.InstanceHolder.get().stopServiceForeground()
                    }
                }
            }
        }
    }
    inner class PreparingState : CoroutineScopedState<PreparingState>("Preparing", null, null, null) {
        override fun onEnterState(fromState: StateMachine.State2, event: Enum<*>, param: Any?) {
            super.onEnterState(fromState, event, param)
            val startParam = paramOf<CallStartParam>(param)
            // Rejects a missing start param, a peerUid of 0 or an empty channel id. The DISCONNECT
            // is posted instead of being handled inline, so this entry completes first.
            if (startParam == null || startParam.peerUid == 0 || !startParam.channelId.isNotEmpty()) {
                postEvent(Event.DISCONNECT, argsOf(DisconnectReason.InvalidParam))
            } else {
                stateListener.onPrepare(startParam)
                RequestHandler.getInstance().dispatch(
                    ConfigHolder10(sdkUser)
                )
                CallServiceManager.InstanceHolder.get().bind(ActionTask2(1))
                // currentCall is set before any asynchronous work, so a later DISCONNECT reaches
                // the idle teardown with this call's data.
                currentCall = CallInfo(startParam)
                CoroutineScopes.primaryScope.launch(scopeContext()) {
                    // preloadSession runs alongside the join and its result is ignored. Because it
                    // is an async child, the launch does not complete until it finishes, and a
                    // failure in it propagates to the parent.
                    async { signaling.preloadSession(startParam) }
                    // Readiness of sdkUser is awaited only after the join response passes its
                    // checks, so the two overlap in time.
                    val monitor = async { sdkUser.awaitReady() }
                    val joinParam = JoinChannelParam(
                        localUid,
                        UserInfoHelper.getLoginState(),
                        startParam.channelId,
                        CountryCodeUtil.getCountryCodeForUse(AppContext2.getContext())
                    )
                    val channelInfo = signaling.joinChannel(joinParam)
                    val mediaInfo = channelInfo?.msInfo
                    // && binds tighter than ||, so the last clause fails only when both proxy
                    // lists are empty. For example, no media proxies plus one video proxy still
                    // passes.
                    if (channelInfo == null ||
                        channelInfo.resCode != 200 ||
                        mediaInfo == null ||
                        mediaInfo.mSid == 0 ||
                        mediaInfo.mCookie == null ||
                        mediaInfo.mCookie.size == 0 ||
                        mediaInfo.mMediaProxyInfo.isEmpty() && mediaInfo.mVideoProxyInfo.isEmpty()
                    ) {
                        postEvent(Event.DISCONNECT, argsOf(DisconnectReason.InvalidMediaInfo))
                    } else {
                        // The channel info is recorded before the SDK readiness check, so it stays
                        // on currentCall even if PrepareSdkFail follows.
                        currentCall?.channelInfo = channelInfo
                        if (!monitor.await()) {
                            postEvent(Event.DISCONNECT, argsOf(DisconnectReason.PrepareSdkFail))
                        } else {
                            // The connecting state reads these three arguments back by type.
                            postEvent(Event.CONNECT, argsOf(startParam, joinParam, channelInfo))
                        }
                    }
                }
            }
        }
    }
    inner class ConnectingState : CoroutineScopedState<ConnectingState>("Connecting", null, null, null) {
        override fun onEnterState(fromState: StateMachine.State2, event: Enum<*>, param: Any?) {
            super.onEnterState(fromState, event, param)
            val startParam = paramOf<CallStartParam>(param)
            val joinParam = paramOf<JoinChannelParam>(param)
            val channelInfo = paramOf<CallChannelInfo>(param)
            // The same start-param checks as in preparing, plus both join results, which must be
            // present.
            if (startParam == null ||
                startParam.peerUid == 0 ||
                !startParam.channelId.isNotEmpty() ||
                joinParam == null ||
                channelInfo == null
            ) {
                postEvent(Event.DISCONNECT, argsOf(DisconnectReason.InvalidParam))
            } else {
                stateListener.onConnect(startParam)
                CoroutineScopes.primaryScope.launch(scopeContext()) {
                    // Sharing starts eagerly, before the SDK prepare and the session join, so peer
                    // updates that arrive during those steps are kept. A replay of 1 keeps only
                    // the latest update.
                    val notifyFlow = signaling.channelUpdates().shareIn(this, SharingStarted.Eagerly, 1)
                    // The join counts as successful only when pullCallStatus returns 0. It runs
                    // concurrently with the SDK prepare and is awaited after it.
                    val joinSession = async { signaling.pullCallStatus(0, joinParam.channelId) == 0 }
                    val appId = joinParam.srcId
                    // the media session id is the numeric part of the channel id
                    val mediaServerId = joinParam.channelId?.removePrefix("eye_match_")
                        ?.toUIntOrNull()?.toInt() ?: 0
                    val mediaInfo = channelInfo.msInfo?.getSdkServerInfo()
                    // The handler is added before prepareWithSdkInfo and is removed only in the
                    // idle teardown.
                    MediaSdkAccess.getManager()
                        .addListener(mediaListener.mediaEventHandler)
                    if (!MediaSdkAccess.getManager().prepareWithSdkInfo(
                            appId,
                            mediaServerId,
                            mediaInfo
                        )
                    ) {
                        // return@launch ends this coroutine, so the session join result is never
                        // awaited after an SDK failure.
                        postEvent(Event.DISCONNECT, argsOf(DisconnectReason.StartSdkFail))
                        return@launch
                    }
                    if (!joinSession.await()) {
                        postEvent(
                            Event.DISCONNECT,
                            argsOf(DisconnectReason.JoinSessionFail)
                        )
                        return@launch
                    }
                    try {
                        YYLog.info(TAG, "wait for peer connect, uid = ${startParam.peerUid}")
                        // An update matches only if it is for this channel and lists both the
                        // local and the peer uid as joined. The 15 second timeout follows the
                        // filter, so it counts only matching updates, and the first one must
                        // arrive within 15 seconds.
                        notifyFlow
                            .filter { notify ->
                                notify.channelId == startParam.channelId &&
                                    notify.joined.contains(localUid) &&
                                    notify.joined.contains(startParam.peerUid)
                            }
                            .timeout(15_000L.toDuration(DurationUnit.MILLISECONDS))
                            .collect {
                                RxErrorLogger.logWithPrefix(
                                    "peer connected, uid = ",
                                    startParam.peerUid,
                                    TAG
                                )
                                // Posts currentCall rather than the local start param, because the
                                // connected state reads a CallInfo.
                                postEvent(Event.CONNECT_SUCCESS, argsOf(currentCall))
                            }
                    } catch (e: TimeoutCancellationException) {
                        postEvent(
                            Event.DISCONNECT,
                            argsOf(DisconnectReason.PeerConnectTimeout)
                        )
                    }
                }
            }
        }
    }
    /**
     * Keeps the call alive after both sides have joined. It watches channel updates, an
     * end-of-call push and a periodic status report.
     */
    inner class ConnectedState : DisposableScope<ConnectedState>("Connected", null, null, null) {
        /**
         * Created once per state instance, acquired on each entry and released on every exit.
         */
        private val wifiLockManager = WifiLockManager(AppContext2.getContext())

        /**
         * Keeps the call when the pulled session is for this channel and still includes the local
         * uid. Otherwise it posts PushTimeout, and it warns first only when a result was returned.
         */
        private suspend fun handlePushTimeout(startParam: CallStartParam) {
            val pullResult = signaling.pullCallSession()
            if (pullResult != null) {
                val channel = pullResult.channel
                if (!channel.isNullOrEmpty() && channel == startParam.channelId &&
                    pullResult.joinUid.contains(localUid)
                ) {
                    return
                }
                YYLog.warn(TAG, "handlePushTimeout, push state not valid, current = $pullResult")
            }
            postEvent(Event.DISCONNECT, argsOf(DisconnectReason.PushTimeout))
        }

        override fun onExitState(
            toState: StateMachine.State2,
            event: Enum<*>,
            param: Any?
        ) {
            super.onExitState(toState, event, param)
            // Runs on every exit, including exits after an entry that failed validation and never
            // acquired the lock.
            wifiLockManager.releaseWifiLock()
        }

        override fun onEnterState(
            fromState: StateMachine.State2,
            event: Enum<*>,
            param: Any?
        ) {
            super.onEnterState(fromState, event, param)
            // If the CallInfo or its start param is missing, the trailing elvis posts
            // InvalidParam. The let block ends with a launch returning a non-null Job, so the
            // elvis never fires on a valid entry.
            paramOf<CallInfo>(param)?.startParam?.let { startParam ->
                stateListener.onConnectSuccess(startParam)
                val eventHandler = mediaListener.networkEventHandler
                MediaSdkAccess.getManager().audioController.setListener(eventHandler)
                wifiLockManager.acquireWifiLock()
                val uid = UserInfoHelper.instance.getUidOrZero()
                val context = AppContext2.getContext()
                // These audio controller calls run in this fixed order, with the pattern holding
                // the local uid followed by the peer uid.
                MediaSdkAccess.getManager().audioController.apply {
                    setVisibility(NetworkUtils.getNetworkTypeWithLog(context))
                    setPattern(intArrayOf(uid, startParam.peerUid))
                    release()
                    resetState()
                    stop2()
                }
                val disconnectCallback = DisconnectOnNotifyLambda(startParam, this)
                val registration = PushRegistration(PSC_EyeMatchEndNotify::class, disconnectCallback)
                val success = LiteProtoProvider.getLiteProto().registerPush(registration)
                LogFacade.info("LiteProto", "regPush name=PSC_EyeMatchEndNotify isRegSuc=$success.")
                // A failed registration gets an empty disposable. A successful one gets a
                // disposable that unregisters the push.
                val disposable: Disposable2 = if (!success) {
                    YYLog.error("LiteProto", "regPush name=PSC_EyeMatchEndNotify isRegSuc=false.")
                    EmptyDisposable.INSTANCE
                } else {
                    CancelableDisposable(UnregisterPushAction3(registration))
                }
                signaling.addDisposable(disposable)
                // Adding the disposable to both signaling and the state's bag ties the push
                // registration to whichever is disposed first. If the bag is already disposed, the
                // registration is released at once.
                disposables?.let { bag -> if (bag.disposed) disposable.dispose() else bag.disposables.add(disposable) }
                CoroutineScopes.primaryScope.launch(scopeContext()) {
                    val channel = ScopedChannel(this)
                    // handlePushTimeout is handed to the channel at start, and every update for
                    // this call's channel calls reset on it.
                    channel.start { handlePushTimeout(startParam) }
                    signaling.channelUpdates().collect { notify ->
                        if (notify.channelId == startParam.channelId) {
                            channel.reset()
                            val uids = notify.joined
                            val removedUids = notify.leaved
                            // The checks run in order. Joined [local] with leaved [peer] gives
                            // PeerDisconnect. Joined [] with leaved [local] gives
                            // PushEmptyAddedUidList, because the empty check comes before the
                            // Normal check. An update matching none of them posts nothing.
                            if (uids.contains(localUid) && removedUids.contains(startParam.peerUid)) {
                                postEvent(Event.DISCONNECT, argsOf(DisconnectReason.PeerDisconnect))
                            } else if (uids.isEmpty()) {
                                postEvent(Event.DISCONNECT, argsOf(DisconnectReason.PushEmptyAddedUidList))
                            } else if (removedUids.contains(UserInfoHelper.instance.getUidOrZero())) {
                                postEvent(Event.DISCONNECT, argsOf(DisconnectReason.Normal))
                            }
                        } else if (notify.channelId.length > 0 &&
                            notify.joined.contains(localUid)
                        ) {
                            YYLog.info(TAG, "resetInvalidChannelId() called")
                            async {
                                signaling.pullCallStatus(2, notify.channelId)
                            }
                        }
                    }
                }
                // keep reporting the call status while connected
                CoroutineScopes.primaryScope.launch(scopeContext()) {
                    // Reports once immediately and then every 10 seconds, until the coroutine is
                    // cancelled.
                    while (true) {
                        signaling.pullCallStatus(1, startParam.channelId)
                        delay(10_000L)
                    }
                }
            } ?: postEvent(Event.DISCONNECT, argsOf(DisconnectReason.InvalidParam))
        }
    }
}
