package sg.dalvadex.live.manager.live

import android.util.Log
import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastReq
import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastRes
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import sg.cymeza.voicechat.ContinuationResumer2
import sg.cymeza.voicechat.FrameCallback
import sg.cymeza.voicechat.LiveVideoMsg
import sg.cymeza.voicechat.NotificationListener
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.common.base.callback.AssignPushCallBack
import sg.dalvadex.live.protocol.live.PCS_RoomManageNotify
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3
import sg.dalvadex.live.protocol.payment.UserVItemChangeNotification
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify
import sg.dalvadex.live.user.protocol.PCS_GiftRoomBroadcast

/** Receives the live room pushes and hands each one to the registered listeners and broadcast handlers. */
object LiveVideoLet {
    private const val TAG = "LiveVideoLet"

    /** URI: not in the first commit. */
    private const val CHAT_ORI_URI = 0

    private val listeners = CopyOnWriteArrayList<NotificationListener>()

    @JvmField
    val broadcastHandlers = HashMap<Int, MutableList<FrameCallback>>()

    @JvmField
    val lock = Any()

    /** Keys (sender uid, seq id) of broadcasts already handed out in the current room; guarded by [lock]. */
    @JvmField
    val cache = HashSet<Long>()

    @JvmField
    val broadcastCallBack: PushCallBack<PChatRoomBroadcastReq> = object : AssignPushCallBack<PChatRoomBroadcastReq>() {
        override fun onAssignPush(protocol: PChatRoomBroadcastReq) {
            handleBroadcast(protocol)
        }
    }

    @JvmField
    val roomPushCallBack: PushCallBack<PCS_GiftRoomBroadcast> = object : PushCallBack<PCS_GiftRoomBroadcast>() {
        override fun onPush(res: PCS_GiftRoomBroadcast) {
            for (listener in listeners) listener.onGiftRoomBroadcast(res)
        }
    }

    @JvmField
    val livePushCallBack: PushCallBack<PCS_SendToUserNotify> = object : PushCallBack<PCS_SendToUserNotify>() {
        override fun onPush(res: PCS_SendToUserNotify) {
            for (listener in listeners) listener.onSendToUser(res)
        }
    }

    @JvmField
    val videoPushCallBack: PushCallBack<UserVItemChangeNotification> = object : PushCallBack<UserVItemChangeNotification>() {
        override fun onPush(res: UserVItemChangeNotification) {
            for (listener in listeners) listener.onVItemChanged(res)
        }
    }

    /** The room-manage notice (736131: kicked out, made or unmade manager): the listeners' onMuteChanged(op, isBlock, roomId). */
    @JvmField
    val roomManagePushCallBack: PushCallBack<PCS_RoomManageNotify> = object : PushCallBack<PCS_RoomManageNotify>() {
        override fun onPush(res: PCS_RoomManageNotify) {
            for (listener in listeners) listener.onMuteChanged(res.op, res.isBlock.toInt() != 0, res.roomId)
        }
    }

    /** The room-manage notice is taken while any listener is registered. */
    @JvmStatic
    fun addLiveVideoCallback(listener: NotificationListener?) {
        if (listener == null) {
            Log.e(TAG, "add null live video callback!")
        } else if (!listeners.contains(listener)) {
            listeners.add(listener)
            if (listeners.size == 1) SessionManager2.getInstance().addCallBack(roomManagePushCallBack)
        }
    }

    @JvmStatic
    fun removeLiveVideoCallback(listener: NotificationListener?) {
        if (listener != null && listeners.remove(listener) && listeners.isEmpty()) SessionManager2.getInstance().removeCallBack(roomManagePushCallBack)
    }

    @JvmStatic
    fun addListener(listener: NotificationListener?) = addLiveVideoCallback(listener)

    @JvmStatic
    fun removeListener(listener: NotificationListener?) = removeLiveVideoCallback(listener)

    @JvmStatic
    fun registerListener(listener: NotificationListener?) = addLiveVideoCallback(listener)

    @JvmStatic
    fun unregisterListener(listener: NotificationListener?) = removeLiveVideoCallback(listener)

    @JvmStatic
    fun addLiveBroadcastHandler(broadcastType: Int, handler: FrameCallback?) {
        if (handler == null) {
            Log.e(TAG, "add null live broadcast handler!")
            return
        }
        Log.i(TAG, "addLiveBroadcastHandler: $broadcastType, $handler")
        synchronized(broadcastHandlers) {
            val handlers = broadcastHandlers.getOrPut(broadcastType) { ArrayList() }
            if (!handlers.contains(handler)) handlers.add(handler)
        }
    }

    @JvmStatic
    fun removeLiveBroadcastHandler(broadcastType: Int, handler: FrameCallback?) {
        if (handler == null) {
            Log.e(TAG, "remove null live broadcast handler!")
            return
        }
        Log.i(TAG, "removeLiveBroadcastHandler: $broadcastType, $handler")
        synchronized(broadcastHandlers) {
            broadcastHandlers[broadcastType]?.remove(handler)
        }
    }

    private fun handleBroadcast(req: PChatRoomBroadcastReq) {
        val key = (req.fromUid.toLong() shl 32) or (req.seqId.toLong() and 0xFFFFFFFFL)
        synchronized(lock) {
            if (!cache.add(key)) return
        }
        val payload = req.payload ?: return
        if (req.oriUri == CHAT_ORI_URI) {
            handleChatRoomNewMsg(req.roomId, req.peerRoomId, ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN), true, null)
            return
        }
        if (req.oriUri == GiveGiftNotificationV3.URI) {
            // A gift given in the room: the listeners' onGiftNotified (the gift show and its chat line).
            val ntf = GiveGiftNotificationV3()
            try {
                ntf.unmarshall(ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN))
            } catch (e: Exception) {
                Log.w(TAG, "gift notification decode fail, roomId=${req.roomId}", e)
                return
            }
            for (listener in listeners) listener.onGiftNotified(ntf)
            return
        }
        val handlers = synchronized(broadcastHandlers) { broadcastHandlers[req.oriUri]?.toList() } ?: return
        for (handler in handlers) {
            handler.onFrame(req.roomId, ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN), req.oriUri, req.seqId)
        }
    }

    /** Sends one chat line to the room; the payload holds the fields in argument order. */
    @JvmStatic
    fun sendChatMsg(
        uid: Int, roomId: Long, type: Int, flag: Int, subType: Int, json: String?,
        extras: Map<String, String>?, ownerUid: Int, callback: RequestCallback<PCS_ChatRoomBroadcastRes>
    ) {
        val ext = extras ?: emptyMap()
        val size = 4 * 4 + ProtoCodec.sizeOfString(json) + ProtoCodec.sizeOfMap(ext) + 4
        val buf = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        buf.putInt(uid)
        buf.putInt(type)
        buf.putInt(flag)
        buf.putInt(subType)
        ProtoCodec.writeString(buf, json)
        ProtoCodec.writeMap(buf, ext, String::class.java)
        buf.putInt(ownerUid)
        val req = PCS_ChatRoomBroadcastReq()
        req.uid = uid
        req.roomId = roomId
        req.includeSelf = false
        req.oriUri = CHAT_ORI_URI
        req.payload = buf.array()
        SessionManager2.getInstance().sendRequest(req, callback)
    }

    /** Decodes one chat payload; the message goes to [resumer] when given, else to every listener. */
    @JvmStatic
    fun handleChatRoomNewMsg(roomId: Long, peerRoomId: Long, buf: ByteBuffer, fromPush: Boolean, resumer: ContinuationResumer2?) {
        val msg = try {
            decodeChat(buf, peerRoomId)
        } catch (e: Exception) {
            Log.w(TAG, "handleChatRoomNewMsg decode fail, roomId=$roomId, fromPush=$fromPush", e)
            null
        }
        if (resumer != null) {
            resumer.resume(msg)
            return
        }
        if (msg == null) return
        val batch = arrayOf(msg)
        for (listener in listeners) listener.onBatchUpdate(batch.size, batch)
    }

    private fun decodeChat(buf: ByteBuffer, peerRoomId: Long): LiveVideoMsg {
        val msg = LiveVideoMsg()
        msg.uid = buf.getInt()
        msg.type = buf.getInt()
        buf.getInt()
        msg.subType = buf.getInt()
        val json = ProtoCodec.readString(buf)
        val extras = HashMap<String, String>()
        ProtoCodec.readMap(buf, extras, String::class.java, String::class.java)
        msg.extras = extras
        msg.peerRoomId = peerRoomId
        if (!json.isNullOrEmpty()) {
            val obj = JSONObject(json)
            msg.nickname = obj.optString("n", null)
            msg.msg = obj.optString("m", null)
            msg.replyUid = obj.optString("d", "0").toIntOrNull() ?: 0
            msg.replyNickname = obj.optString("k", null)
            msg.audienceIsManager = obj.optString("a", "0").toIntOrNull() ?: 0
            msg.isBroadcaster = obj.optString("b", "0").toIntOrNull() ?: 0
            msg.headerUrl = obj.optString("p", null)
            msg.giftCount = obj.optString("c", null)
            msg.voteTo = obj.optString("t", null)
        }
        extras["ca"]?.let { msg.card = it }
        extras["gn"]?.let { msg.groupName = it }
        extras["gu"]?.let { msg.groupUrl = it }
        extras["bImg"]?.let { msg.bubbleImage = it }
        extras["ctnC"]?.let { msg.contentColor = it }
        extras["tu"]?.toIntOrNull()?.let { msg.targetUid = it }
        return msg
    }
}
