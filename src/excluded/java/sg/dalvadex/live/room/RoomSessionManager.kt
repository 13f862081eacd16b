package sg.dalvadex.live.room

import android.content.Context
import com.yy.sdk.config.SdkConfig
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.ComponentActionRunnable
import sg.cymeza.voicechat.ConfigListener
import sg.cymeza.voicechat.IResultListener
import sg.cymeza.voicechat.IRoomSessionManager
import sg.cymeza.voicechat.LinkdConnection
import sg.cymeza.voicechat.LinkdConnectionListener
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogUtils
import sg.cymeza.voicechat.MainHandlerProvider
import sg.cymeza.voicechat.RoomSessionListener
import sg.cymeza.voicechat.UserInfo
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.ipc.RoomLoginInfo
import sg.dalvadex.live.room.ipc.RoomRegetInfo
import sg.dalvadex.live.room.sniff.Sniffer

/**
 * 房间会话管理器
 * 管理房间登录、重连和会话生命周期
 */
internal class RoomSessionManager(
    private val context: Context,
    config: SdkConfig,
    private val protoSource: LinkdConnection
) : IRoomSessionManager.Stub() {

    /**
     * The constructor parameter is stored under the accessor type; RoomLogin below is built from
     * the same config.
     */
    private val config: AppConfigAccessor = config
    private val callbacks = RoomListenerStub()
    private val roomLogin = RoomLogin(context, config, protoSource, callbacks)
    val userForceFinishCallback = UserForceFinishCallback(this)
    val pingOwnerStatusResPushCallback = PingOwnerStatusResPushCallback(this)
    private var liveLibConfig: ConfigListener? = null

    companion object {
        private val TAG = LiveTag.ofModule("sessionMgr", LiveTag.Category.CORE)
    }

    /**
     * Attaching under this descriptor lets an in-process queryLocalInterface call return this
     * object instead of a proxy.
     */
    init {
        attachInterface(this, "sg.dalvadex.live.room.ipc.IRoomSessionManager")
        // Timeout handling on the connection is routed back to this manager.
        protoSource.timeoutPolicy = LinkdConnectionListener(this)
        // Posted rather than run inline, so action 4 runs on the other handler only after
        // construction has finished.
        MainHandlerProvider.getOtherHandler().post(ComponentActionRunnable(this, 4))
    }

    override fun setState(state: Int) {
        roomLogin.roomInfo.multiRoomType = state
    }

    override fun enterRoom(
        roomId: Long,
        token: String,
        isOwner: Boolean,
        isVideo: Boolean,
        isRejoin: Boolean,
        isAudio: Boolean
    ) {
        LogUtils.JOIN_MEDIA.log(TAG, "loginRoomMedia:$roomId")
        roomLogin.joinMediaChannel(roomId, token, isOwner, isVideo, isRejoin, isAudio)
    }

    override fun kickUser(roomId: Long) {
        // 退出媒体频道
        LogFacade.i(TAG, "logoutRoomMedia:$roomId")
        roomLogin.leaveMediaChannel(roomId)
    }

    override fun setRoomRole(roomId: Long, enabled: Boolean) {
        // 预加入媒体频道
        LogFacade.i(TAG, "loginRoomMedia:$roomId")
        roomLogin.preJoinMediaChannel(roomId, enabled)
    }

    override fun setMuted(roomId: Long, muted: Boolean, extra: Long) {
        // 退出指定房间
        LogUtils.LEAVE.log(TAG, "logoutRoom:$roomId")
        roomLogin.setMuted(roomId, muted, extra)
    }

    override fun rejoinRoom(roomId: Long, extra: RoomRegetInfo) {
        // 重新获取媒体频道
        val ret = roomLogin.rejoinRoom(roomId, extra)
        // The result is only logged; callers get no return value.
        YYLog.i(TAG, "regetMediaChannel:$roomId,ret:$ret")
    }

    override fun queryResult(roomId: Long, flags: Int, callback: IResultListener) {
        // 同步房间状态
        roomLogin.queryResult(roomId, flags, callback)
    }

    override fun login(info: RoomLoginInfo) {
        // 重新登录处理
        if (info.isRelogin()) {
            val multiRoomType = info.getMultiRoomType()
            val roomInfo = roomLogin.roomInfo
            val typeChanged = roomInfo.multiRoomType != multiRoomType
            roomInfo.multiRoomType = multiRoomType
            roomLogin.onNetworkRestored(typeChanged)
        } else {
            // 事件追踪
            LogUtils.JOIN.log(TAG, "loginRoom:${info.getRoomId()}")
            // The session is initialised before login starts, so loginRoom sees the new room id.
            roomLogin.initSession(info.getRoomId())
            roomLogin.loginRoom(info)
        }
    }

    /** Leaves the current room, if any, once no client is bound to the service any more. */
    fun resetRoomState() {
        roomLogin.resetRoomState(0L)
    }

    override fun reset() {
        // 按需启动回声服务器探测
        try {
            Sniffer.instance.startNewEchoServerPingIfNeeded()
        } catch (e: Exception) {
            YYLog.e(TAG, "startNewEchoServerPingIfNeeded() error", e)
        }
    }

    override fun fetchMediaDirector() {
        LogFacade.i(TAG, "fetchMediaDirector")
        roomLogin.fetchMediaDirector()
    }

    override fun setConfigListener(config: ConfigListener) {
        // 设置配置监听器
        YYLog.i(TAG, "setLiveLibConfig() called with: config = [$config]")
        liveLibConfig = config
    }

    fun recordFailedVSIP(topic: Int, sequence: Int) {
        // 记录失败的 VS IP
        roomLogin.mediaServerProvider.failedIpRecorder.recordFailedVSIP(topic, sequence)
    }

    override fun setLayout(topic: Int, sequence: Int) {
        // 记录失败的 MS IP
        roomLogin.mediaServerProvider.failedIpRecorder.recordFailedMSIP(topic, sequence)
    }

    override fun setUserIds(uids: IntArray) {
        // Copies the IntArray into a List<Int>; an empty array gives an empty list.
        val userIds = uids.map { it }
        roomLogin.prefetchMediaServers(userIds)
    }

    override fun setLogin(enabled: Boolean) {
        // 设置 MediaDirector 开关
        roomLogin.setLogin(enabled)
    }

    override fun getUserInfo(): UserInfo {
        return roomLogin.userInfo
    }

    /**
     * This reflects the connection state, not whether a room is joined.
     */
    override fun isLive(): Boolean {
        // 检查连接状态
        return protoSource.isConnected
    }

    override fun registerListener(listener: RoomSessionListener) {
        YYLog.i(RoomConfig.TAG_ROOM, "setRoomSessionListener:$listener")
        // Replaces any earlier listener; only one is held.
        callbacks.roomSessionListener = listener
    }
}
