/*
 * Serves as the binder stub for room sessions. Most incoming calls are logged and forwarded to a
 * RoomLogin, which holds the room info, failed-IP store, director switch and user info. Several
 * method names differ from what they do: kickUser leaves the media channel, setMuted leaves the
 * room, close fetches the media director, enableAudio switches it and setLayout records a failed
 * MS IP. The same RoomListenerStub is handed to RoomLogin at construction and receives its
 * listener later through registerListener.
 */
package sg.dalvadex.live.room

import android.content.Context
import android.os.Build
import com.yy.sdk.config.SdkConfig
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.IResultListener
import sg.cymeza.voicechat.IStringListCallback
import sg.cymeza.voicechat.IUserInfoStub
import sg.cymeza.voicechat.LiveLibConfig
import sg.cymeza.voicechat.RoomSessionManager as IRoomSessionManager
import sg.cymeza.voicechat.LinkdConnection
import sg.cymeza.voicechat.LinkdConnectionListener
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.SdkHandlers
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.RoomSessionListener
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.ipc.RoomLoginInfo
import sg.dalvadex.live.room.ipc.RoomRegetInfo
import sg.dalvadex.live.room.proto.PCS_GetBroadcastConfig
import sg.dalvadex.live.room.sniff.Sniffer

/**
 * 房间会话管理器
 * 管理房间登录、重连和会话生命周期
 */
internal class RoomSessionManager(
    val context: Context,
    config: SdkConfig,
    val protoSource: LinkdConnection
) : IRoomSessionManager.Stub() {

    /**
     * The SdkConfig passed in, exposed through the AppConfigAccessor type it is assignable to.
     */
    val config: AppConfigAccessor = config
    val callbacks = RoomListenerStub()
    /**
     * Declared after callbacks because it receives that instance; property initializers run in
     * declaration order.
     */
    val roomLogin = RoomLogin(context, config, protoSource, callbacks)
    /**
     * Both callbacks take this manager and are added to protoSource in the posted block of init.
     */
    val userForceFinishCallback = RoomSessionManagerUserForceFinishCallback(this)
    val pingOwnerStatusResPushCallback = RoomSessionManagerPingOwnerStatusCallback(this)
    var liveLibConfig: LiveLibConfig? = null
    /**
     * Only enableIPCResetRoomState writes this field in the code here, and only its log line reads
     * the new value.
     */
    private var ipcResetRoomStateEnabled = false
    /**
     * Filled by putExtra; a repeated key overwrites the earlier value.
     */
    private val extras = HashMap<String, String>()

    companion object {
        @JvmField
        val TAG = LiveTag.ofModule("sessionMgr", LiveTag.Category.CORE)
    }

    init {
        // Binder's queryLocalInterface returns this object for the descriptor string, so callers
        // in the same process get it directly, without a proxy.
        attachInterface(this, "sg.dalvadex.live.room.ipc.IRoomSessionManager")
        protoSource.setTimeoutPolicy(LinkdConnectionListener(this))
        // Posted rather than run inline, so the push callbacks are registered on the other handler only after
        // construction has finished.
        SdkHandlers.getOtherHandler().post {
            protoSource.addPushCallback(userForceFinishCallback)
            protoSource.addPushCallback(pingOwnerStatusResPushCallback)
        }
    }

    override fun setState(state: Int) {
        // login compares the stored type against this value on relogin.
        roomLogin.roomInfo.multiRoomType = state
    }

    override fun enterRoom(
        roomId: Long,
        token: String?,
        isOwner: Boolean,
        isVideo: Boolean,
        isRejoin: Boolean,
        isAudio: Boolean
    ) {
        MediaTopics.JOIN_MEDIA.log(TAG, "loginRoomMedia:$roomId")
        roomLogin.joinMediaChannel(roomId, token, isOwner, isVideo, isRejoin, isAudio)
    }

    /** Code 8: leaves the media channel of roomId (logoutRoomMedia). */
    override fun kickUser(roomId: Long) {
        // 退出媒体频道
        LogFacade.info(TAG, "logoutRoomMedia:$roomId")
        roomLogin.leaveMediaChannel(roomId)
    }

    override fun setRoomRole(roomId: Long, enabled: Boolean) {
        // 预加入媒体频道
        LogFacade.info(TAG, "loginRoomMedia:$roomId")
        roomLogin.preJoinMediaChannel(roomId, enabled)
    }

    /** Code 5: leaves the room session of roomId (logoutRoomSession). */
    override fun setMuted(roomId: Long, muted: Boolean, extra: Long) {
        // 退出指定房间
        MediaTopics.LEAVE.log(TAG, "logoutRoom:$roomId")
        roomLogin.leaveGroupCall(roomId, muted, extra)
    }

    override fun rejoinRoom(roomId: Long, extra: RoomRegetInfo?) {
        // 重新获取媒体频道
        val ret = roomLogin.regetMediaChannel(roomId, extra!!)
        YYLog.info(TAG, "regetMediaChannel:$roomId,ret:$ret")
    }

    override fun queryResult(roomId: Long, flags: Int, callback: IResultListener?) {
        // 同步房间状态
        roomLogin.queryResult(roomId, flags, callback)
    }

    override fun login(info: RoomLoginInfo?) {
        info ?: return
        // 重新登录处理
        if (info.isRelogin) {
            val multiRoomType = info.multiRoomType
            val roomInfo = roomLogin.roomInfo
            // For example, stored type 1 and incoming type 2 give true; the new type is stored
            // before rejoinMediaGroup runs.
            val typeChanged = roomInfo.multiRoomType != multiRoomType
            roomInfo.multiRoomType = multiRoomType
            roomLogin.rejoinMediaGroup(typeChanged)
        } else {
            // 事件追踪
            MediaTopics.JOIN.log(TAG, "loginRoom:${info.roomId}")
            // The session is set up for roomId before the login request is made with the same
            // info.
            roomLogin.initSession(info.roomId)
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
            // The probe is skipped when no Sniffer instance exists, and any Exception is logged,
            // not rethrown, so reset never fails for the caller.
            Sniffer.instance?.startNewEchoServerPingIfNeeded2()
        } catch (e: Exception) {
            YYLog.errorWithThrowable(TAG, "startNewEchoServerPingIfNeeded() error", e)
        }
    }

    /** Code 15: fetches the media director's servers (fetchMediaDirector). */
    override fun close() {
        LogFacade.info(TAG, "fetchMediaDirector")
        roomLogin.fetchMediaDirector()
    }

    override fun setConfigListener(config: LiveLibConfig?) {
        // 设置配置监听器
        YYLog.info(TAG, "setLiveLibConfig() called with: config = [$config]")
        liveLibConfig = config
    }

    override fun recordFailedVSIP(topic: Int, sequence: Int) {
        // 记录失败的 VS IP
        roomLogin.failedIps.store.recordFailedVSIP(topic, sequence)
    }

    override fun setLayout(topic: Int, sequence: Int) {
        // 记录失败的 MS IP
        roomLogin.failedIps.store.recordFailedMSIP(topic, sequence)
    }

    override fun setUserIds(uids: IntArray?) {
        // Copies the IntArray into a List<Int>; a null or empty array gives an empty list.
        val userIds = uids?.map { it } ?: emptyList()
        roomLogin.prefetchMediaServers(userIds)
    }

    /** Code 16: turns the media director on or off (setMediaDirectorEnable). */
    override fun enableAudio(enabled: Boolean) {
        // 设置 MediaDirector 开关
        roomLogin.isDirectorEnable = enabled
    }

    override fun getUserInfo(): IUserInfoStub? {
        return roomLogin.userInfo
    }

    override fun isLive(): Boolean {
        // 检查连接状态
        return protoSource.isConnected
    }

    override fun getBroadcastConfig(sdkVer: Int, listener: IStringListCallback?) {
        val request = PCS_GetBroadcastConfig()
        // appId and osType are fixed literals here, unrelated to RoomConfig.appId.
        request.appId = 126
        request.osType = 2
        request.clientVer = AppInfo2.getVersionCode()
        request.sdkVer = sdkVer
        // Country, device model and network type come from the local device at each call.
        request.countryCode = CountryCodeUtil.getCountryCodeForUse(context)
        request.model = Build.MODEL
        request.networkType = NetworkUtils.getNetworkType(context)
        YYLog.info(TAG, "getBroadcastConfig called, req=$request")
        // The reply goes to a new callback wrapping listener, which may be null.
        protoSource.send(request, RoomSessionManagerBroadcastConfigCallback(listener))
    }

    override fun enableIPCResetRoomState(enable: Boolean) {
        YYLog.info(TAG, "enableIPCResetRoomState enable -> $enable")
        ipcResetRoomStateEnabled = enable
    }

    override fun putExtra(key: String, value: String) {
        extras[key] = value
    }

    override fun registerListener(listener: RoomSessionListener?) {
        YYLog.info(RoomConfig.TAG_ROOM, "setRoomSessionListener:$listener")
        // Replaces any earlier listener; passing null clears it.
        callbacks.listener = listener
    }
}
