/*
 * Tracks room entry with several small state machines: a main live machine, two login machines
 * from createProcessMachine, an audio-frame machine, lazily built view and loading-view machines,
 * and an optional video machine. initOnce builds the main, login and audio machines, registers
 * roomEventCallback with the room session and starts the main machine in Idle. enterRoom, preview
 * and connectAudio force that initialization first, while loginRoom and the callbacks assume it
 * has already happened. Room callbacks and handleMediaEvent turn outside events into posts on
 * these machines. The getters map each machine's current state name back to its enum and return
 * Idle before the machine exists.
 */
package sg.dalvadex.live.room.utils

import sg.cymeza.voicechat.RoomBaseWrapper
import sg.cymeza.voicechat.RoomInitializeInfo
import sg.cymeza.voicechat.RoomUiCallback
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.data.RoomDetail
import sg.dalvadex.mediasdk.MediaSdkAccess
import sg.dalvadex.mediasdk.MediaSdkManager

class EnterRoomProcess {
    
    /**
     * Converts the current state's name with valueOf, so each machine's state names must match its
     * enum constants exactly or the call throws.
     */
    fun getLiveState(): LiveState {
        if (!::mainSM.isInitialized) return LiveState.Idle
        return LiveState.valueOf(mainSM.currentState.name)
    }
    
    fun getMediaLoginState(): LoginState {
        if (!::loginMediaSM.isInitialized) return LoginState.Idle
        return LoginState.valueOf(loginMediaSM.currentState.name)
    }
    
    fun getLinkdLoginState(): LoginState {
        if (!::loginLinkdSM.isInitialized) return LoginState.Idle
        return LoginState.valueOf(loginLinkdSM.currentState.name)
    }
    
    fun getAudioState(): AudioState {
        if (!::audioFrameSM.isInitialized) return AudioState.Idle
        return AudioState.valueOf(audioFrameSM.currentState.name)
    }
    
    /**
     * videoMachine starts out null, so this returns Idle until it is set.
     */
    fun getVideoState(): VideoState {
        val sm = videoMachine
        return sm?.let { VideoState.valueOf(it.currentState.name) } ?: VideoState.Idle
    }
    
    /**
     * Formats a map-valued stateFlow as a bracketed list: for example, a=1 and b=2 give "[a=1,
     * b=2]". It returns an empty string when there is no video machine, when the state is not a
     * CoroutineScopedState, or when the map is null or empty. A non-null value that is not a Map
     * makes the cast throw.
     */
    fun describeVideoState(): String {
        val sm = videoMachine ?: return ""
        val current = sm.currentState
        var desc: String? = null
        if (current is CoroutineScopedState<*>) {
            val map = current.stateFlow.value as Map<*, *>?
            if (map != null) {
                desc = map.entries.mapNotNull { "${it.key}=${it.value}" }.joinToString()
            }
        }
        
        return if (!desc.isNullOrEmpty()) "[$desc]" else ""
    }
    
    /**
     * Assigned only inside initOnce; reading it earlier throws, which is why the getters check
     * isInitialized first.
     */
    lateinit var mainSM: StateMachine
    
    lateinit var loginMediaSM: StateMachine
    
    lateinit var loginLinkdSM: StateMachine
    
    lateinit var audioFrameSM: StateMachine
    
    /**
     * Stays null until set from outside; getVideoState and describeVideoState treat null as having
     * no video data.
     */
    var videoMachine: StateMachine? = null
    
    /**
     * Runs once per instance through Lazy. Every lateinit machine is assigned before
     * roomEventCallback is registered, so no callback reaches an unassigned machine, and the main
     * machine is started last.
     */
    val initOnce = lazy {
        val sm = StateMachine()
        val idle = sm.createState(LiveState.Idle) { onTransitionHook = LogoutAction(this@EnterRoomProcess) }
        val previewing = sm.createState(LiveState.Previewing)
        val preparing = sm.createState(LiveState.Preparing)
        val logining = sm.createState(LiveState.Logining) { onTransitionHook = LoginEnterAction(this@EnterRoomProcess) }
        val logined = sm.createState(LiveState.Logined)
        val inLive = sm.createState(LiveState.InLive)
        sm.addTransitions(LiveTransitionConfig(idle, previewing, preparing, logining, logined, inLive))
        sm.tag = "EnterRoom"
        sm.logger = StateMachineLogger()
        sm.listener = EnterRoomStateLogger()
        mainSM = sm
        loginMediaSM = createProcessMachine("LoginMedia")
        loginLinkdSM = createProcessMachine("LoginLinkd")
        val audio = StateMachine()
        val audioIdle = audio.createState(AudioState.Idle)
        val connecting = audio.createState(AudioState.Connecting)
        val connected = audio.createState(AudioState.Connected)
        val frameArrived = audio.createState(AudioState.FrameArrived)
        val framePlayed = audio.createState(AudioState.FramePlayed)
        // This argument order puts FramePlayed in the connectedOwner slot and FrameArrived in
        // frameReceived. As a result, CONNECTED_AS_OWNER and PLAY_FIRST_FRAME lead to FramePlayed,
        // and RECV_FIRST_FRAME leads to FrameArrived.
        audio.addTransitions(AudioStateTransitions(audioIdle, connecting, connected, framePlayed, frameArrived))
        audio.tag = "EnterRoom"
        audio.logger = StateMachineLogger()
        audio.start(audioIdle)
        audioFrameSM = audio
        RoomHelper.getSession().roomListenerDispatcher.listeners.add(roomEventCallback)
        sm.start(idle)
    }
    
    /**
     * Built and started in None on first access, with `this` in the lambda being the builder.
     * Empty, Visible and NotVisible fill the binding, background and visibility slots. So CREATE
     * moves None to Empty, SET_VIEW moves Empty to NotVisible, BECOME_VISIBLE leads to Visible,
     * and DESTROY returns to None.
     */
    val viewMachine = lazy {
        val sm = StateMachine()
        val none = sm.createState(ViewState.None)
        val empty = sm.createState(ViewState.Empty)
        val notVisible = sm.createState(ViewState.NotVisible)
        val visible = sm.createState(ViewState.Visible)
        sm.addTransitions { createProcessTransitions(none, empty, visible, notVisible, this) }
        sm.tag = "EnterRoom"
        sm.logger = StateMachineLogger()
        sm.start(none)
        sm
    }
    
    /**
     * Built and started in None on first access; every LoadingViewEvents call forces that
     * construction before posting.
     */
    val loadingViewMachine = lazy {
        val sm = StateMachine()
        val none = sm.createState(LoadingViewState.None)
        val pending = sm.createState(LoadingViewState.Pending)
        val shown = sm.createState(LoadingViewState.Shown)
        val dismissed = sm.createState(LoadingViewState.Dismissed)
        sm.addTransitions(LoadingTransitionConfig(none, pending, shown, dismissed))
        sm.tag = "EnterRoom"
        sm.logger = StateMachineLogger()
        sm.start(none)
        sm
    }
    
    val loadingViewEvents = LoadingViewEvents()
    
    /**
     * The callbacks post without an initialization check, relying on registration inside initOnce
     * after the machines exist; onUserJoined is the one that checks mainSM.
     */
    val roomEventCallback = object : RoomBaseWrapper() {
        override fun onRoomDetailUpdated(roomDetail: RoomDetail?, success: Boolean, errorCode: Int) {
            // Passes isRejoin as the argument, or null when roomDetail is null.
            loginLinkdSM.post(LoginEvent.LOGIN_SUCCESS, argsOf(roomDetail?.isRejoin))
        }
        
        override fun onKicked(errorCode: Int) {
            loginMediaSM.post(LoginEvent.LOGIN_SUCCESS, null)
        }
        
        override fun onUserJoined(uid: Int, userInfo: Long) {
            if (!this@EnterRoomProcess::mainSM.isInitialized) return
            // Posts LEAVE_ROOM with userInfo, then uid, as its arguments.
            mainSM.post(LiveEvent.LEAVE_ROOM, argsOf(userInfo, uid))
        }
        
        override fun onMicSeatChanged(errorCode: Int) {
            loginLinkdSM.post(LoginEvent.LOGIN_FAIL, null)
        }
    }
    
    /**
     * Forcing initOnce first makes the machines exist before ENTER_ROOM is posted with the room id
     * and multi-room type.
     */
    fun enterRoom(initInfo: RoomInitializeInfo) {
        initOnce.value
        mainSM.post(LiveEvent.ENTER_ROOM, argsOf(initInfo.roomId, initInfo.multiRoomType))
    }
    
    /**
     * Does not force initOnce, so it throws if called before enterRoom, preview or connectAudio
     * has built mainSM.
     */
    fun loginRoom(initInfo: RoomInitializeInfo) {
        mainSM.post(LiveEvent.LOGIN, argsOf(initInfo.roomId, initInfo.multiRoomType))
    }
    
    fun preview(arg: Int) {
        initOnce.value
        val sm = mainSM
        sm.post(LiveEvent.PREVIEW, argsOf(arg))
    }
    
    fun connectAudio() {
        initOnce.value
        audioFrameSM.post(AudioEvent.CONNECT, null)
    }
    
    /**
     * Builds an Idle, Logining, Logined machine from LoginTransitionConfig and starts it in Idle.
     * Logined carries a LoginCompleteAction bound to this process. Log messages go through
     * StateMachineLogger with the given tag, while vm.tag stays "EnterRoom".
     */
    fun createProcessMachine(tag: String): StateMachine {
        val vm = StateMachine()
        
        // declare states
        val idle = vm.createState(LoginState.Idle)
        val logining = vm.createState(LoginState.Logining)
        val logined = vm.createState(LoginState.Logined) { onTransitionHook = LoginCompleteAction(this@EnterRoomProcess) }
        
        // define transitions
        vm.addTransitions(
            LoginTransitionConfig(
                idle = idle,
                loggingIn = logining,
                loggedIn = logined
            )
        )
        
        vm.tag = "EnterRoom"
        vm.logger = StateMachine.StateMachineLogger { _, message -> StateMachineLogger().log(tag, message) }
        vm.start(idle)
        return vm
    }
    
    companion object {
        @JvmStatic
        fun handleMediaEvent(process: EnterRoomProcess, eventType: Int, arg1: Int, arg2: Int) {
            // Throws if uiCallBack is null or not a RoomUiCallback, before any event is handled.
            RoomUiGlobals.uiCallBack!! as RoomUiCallback
            val mediaSdkManager: MediaSdkManager = MediaSdkAccess.getMediaSdkManager()
            if (mediaSdkManager.sdkState.state != 2) {
                if (eventType == 4 || eventType == 8 || arg1 == 3) {
                    process.loginMediaSM.post(LoginEvent.LOGIN_SUCCESS, null)
                    val isReconnect = eventType == 8
                    val audioEvent = if (RoomHelper.getRoomSession().isMyRoom()) AudioEvent.CONNECTED_AS_OWNER
                    else AudioEvent.CONNECTED
                    process.audioFrameSM.post(audioEvent, argsOf(arg1, arg2, isReconnect))
                    return
                }
                if (eventType == 16) {
                    process.audioFrameSM.post(AudioEvent.RECV_FIRST_FRAME, argsOf(arg1, arg2))
                } else if (eventType == 15) {
                    process.audioFrameSM.post(AudioEvent.PLAY_FIRST_FRAME, argsOf(arg1, arg2))
                }
            }
        }
        
        /**
         * Wires a four-state lifecycle. CREATE and then SET_VIEW move forward through the binding
         * slot, BECOME_VISIBLE jumps to the background slot from any other state, and DESTROY
         * returns to the initial state from every other state.
         */
        @JvmStatic
        fun createProcessTransitions(
            initialState: CoroutineScopedState<*>,
            pendingBinding: CoroutineScopedState<*>,
            pendingBackground: CoroutineScopedState<*>,
            pendingVisibility: CoroutineScopedState<*>,
            builder: StateTransitionBuilder,
        ): Unit {
            builder.add(StateTransitionBuilder.transition(initialState, pendingBinding), ViewEvent.CREATE)
            builder.add(StateTransitionBuilder.transition(initialState, pendingBackground), ViewEvent.BECOME_VISIBLE)
            builder.add(StateTransitionBuilder.transition(pendingBinding, pendingVisibility), ViewEvent.SET_VIEW)
            builder.add(StateTransitionBuilder.transition(pendingBinding, pendingBackground), ViewEvent.BECOME_VISIBLE)
            builder.add(StateTransitionBuilder.transition(pendingBinding, initialState), ViewEvent.DESTROY)
            builder.add(StateTransitionBuilder.transition(pendingVisibility, pendingBackground), ViewEvent.BECOME_VISIBLE)
            builder.add(StateTransitionBuilder.transition(pendingVisibility, initialState), ViewEvent.DESTROY)
            builder.add(StateTransitionBuilder.transition(pendingBackground, initialState), ViewEvent.DESTROY)
        }
    }
    
    enum class LoginEvent {
        LOGIN,
        LOGIN_SUCCESS,
        LOGIN_FAIL,
        LOGOUT
    }
    
    enum class LoginState {
        Idle,
        Logining,
        Logined
    }
    
    enum class ViewEvent {
        CREATE,
        SET_VIEW,
        BECOME_VISIBLE,
        DESTROY
    }
    
    enum class ViewState {
        None,
        Empty,
        NotVisible,
        Visible
    }
    
    enum class LoadingViewState {
        None,
        Pending,
        Shown,
        Dismissed
    }
    
    enum class LoadingViewEvent {
        INVOKE,
        SHOW,
        DISMISS
    }
    
    /**
     * Inner class, so each call reaches this process's loadingViewMachine; reading its value
     * builds and starts the machine on first use.
     */
    inner class LoadingViewEvents {
        fun invoke() {
            val sm = loadingViewMachine.value as StateMachine
            sm.post(LoadingViewEvent.INVOKE, null)
        }
        
        fun show() {
            loadingViewMachine.value.post(LoadingViewEvent.SHOW, null)
        }
        
        fun dismiss() {
            loadingViewMachine.value.post(LoadingViewEvent.DISMISS, null)
        }
    }
    
    enum class LiveState {
        Idle,
        Previewing,
        Preparing,
        Logining,
        Logined,
        InLive
    }
    
    enum class LiveEvent {
        PREVIEW,
        ENTER_ROOM,
        LOGIN,
        LOGIN_SUCCESS,
        PROCESS_COMPLETE,
        LEAVE_ROOM
    }
    
    enum class VideoState {
        Idle,
        Connecting,
        Connected,
        PacketReceived,
        Assembled,
        DecodeSucceed,
        IFrameArrived
    }
    
    enum class VideoEvent {
        CONNECT,
        CONNECTED,
        CONNECTED_NO_IFRAME,
        RECV_FIRST_PACKET,
        FRAME_ASSEMBLED,
        FRAME_DECODED,
        RECV_IFRAME,
        DISCONNECT
    }
    
    enum class AudioState {
        Idle,
        Connecting,
        Connected,
        FrameArrived,
        FramePlayed
    }
    
    /**
     * connectAudio posts CONNECT, and handleMediaEvent posts CONNECTED, CONNECTED_AS_OWNER,
     * RECV_FIRST_FRAME and PLAY_FIRST_FRAME.
     */
    enum class AudioEvent {
        CONNECT,
        CONNECTED,
        CONNECTED_AS_OWNER,
        RECV_FIRST_FRAME,
        PLAY_FIRST_FRAME,
        DISCONNECT
    }
    
}
