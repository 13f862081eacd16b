/*
 * Listens for room broadcast pushes and keeps the session's multi-room type in step with them. The
 * push callback accepts only the expected broadcast in a multi-live session. It unmarshals the
 * little-endian payload, checks that it belongs to the current room, and parses the hex value
 * stored under key "a". When the mapped type differs from the current one, it stores the new type
 * in the session state. It then posts a task that updates audience statistics and notifies
 * roomTypeListener. A separate method lazily caches the multi-live setting.
 */
package sg.dalvadex.live.room.controllers.micconnect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.EmptyMultiRoomTypeChangeListener;
import sg.cymeza.voicechat.ExceptionLogger;
import sg.cymeza.voicechat.IRoomTypeListener;
import sg.cymeza.voicechat.LiveLog;
import sg.cymeza.voicechat.LiveRoomState;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MessageBuilder2;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.common.base.callback.AssignPushCallBack;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.Settings2;
import sg.dalvadex.live.room.proto.PCS_BroadcastRoomMsgTiming;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;
import sg.dalvadex.live.room.stat.AudienceLiveStatBase;

public final class MultiRoomTypeObserver {


    /**
     * Ignores null pushes, pushes with any other oriUri, and any push received while not in
     * multi-live.
     */
    public final PushCallBack<PChatRoomBroadcastReq> pushCallback = new AssignPushCallBack<PChatRoomBroadcastReq>() {
        public void onAssignPush(PChatRoomBroadcastReq pChatRoomBroadcastReq) {
            if (pChatRoomBroadcastReq != null && pChatRoomBroadcastReq.oriUri == 2056585 && RoomHelper.getSessionState().isMultiLive()) {
                final PCS_BroadcastRoomMsgTiming pCS_BroadcastRoomMsgTiming = new PCS_BroadcastRoomMsgTiming();
                try {
                    // The payload is read as little-endian. If unmarshalling fails, the push is
                    // logged and dropped, and no state changes.
                    ByteBuffer wrap = ByteBuffer.wrap(pChatRoomBroadcastReq.payload);
                    wrap.order(ByteOrder.LITTLE_ENDIAN);
                    pCS_BroadcastRoomMsgTiming.unmarshall(wrap);
                } catch (InvalidProtocolData e) {
                    LiveLog.warnWithThrowable(MultiRoomTypeObserver.ROOM_TYPE_TAG, "unmarshall PChatRoomUserCountNotify fail", e);
                    return;
                }
                // Pushes for a different room, or received while the session is invalid, are
                // ignored.
                if (RoomHelper.getSessionState().isValid() && RoomHelper.getSessionState().roomId() == pCS_BroadcastRoomMsgTiming.roomId) {
                    String tag = MultiRoomTypeObserver.ROOM_TYPE_TAG;
                    LogFacade.info(tag, "PChatRoomBroadcastReq with: PCS_BroadcastRoomMsgTiming = [" + pCS_BroadcastRoomMsgTiming + "]");
                    int multiRoomType = RoomHelper.getSessionState().getMultiRoomType();
                    // the room type is sent as a hex string under key "a"
                    String typeValue = pCS_BroadcastRoomMsgTiming.other.get("a");
                    int newType;
                    try {
                        // The value is parsed as base 16, so "1a" gives 26. A missing key
                        // (parseInt of null) or malformed text falls back to Integer.MIN_VALUE,
                        // which is then passed to toMultiRoomType.
                        newType = Integer.parseInt(typeValue, 16);
                    } catch (NumberFormatException e) {
                        ExceptionLogger.logError(e);
                        newType = Integer.MIN_VALUE;
                    }
                    // Nothing is logged, stored or posted when the mapped type equals the current
                    // one, so a repeated push is a no-op.
                    if (PCS_BroadcastRoomMsgTiming.toMultiRoomType(newType) != multiRoomType) {
                        StringBuilder sb = MessageBuilder2.concat("MultiRoomTypeChange  originMultiRoomType ", multiRoomType,
                                " newMultiRoomType ");
                        String logTypeValue = pCS_BroadcastRoomMsgTiming.other.get("a");
                        int logType;
                        try {
                            // Parses the same value again just for the log line, so it gives the
                            // same result as newType.
                            logType = Integer.parseInt(logTypeValue, 16);
                        } catch (NumberFormatException e) {
                            ExceptionLogger.logError(e);
                            logType = Integer.MIN_VALUE;
                        }
                        sb.append(PCS_BroadcastRoomMsgTiming.toMultiRoomType(logType));
                        sb.append(" roomId ");
                        sb.append(pCS_BroadcastRoomMsgTiming.roomId);
                        LiveLog.info(tag, sb.toString());
                        LiveRoomState roomState = RoomHelper.getSessionState();
                        String str = pCS_BroadcastRoomMsgTiming.other.get("a");
                        int parsedType = Integer.MIN_VALUE;
                        try {
                            parsedType = Integer.parseInt(str, 16);
                        } catch (NumberFormatException e) {
                            ExceptionLogger.logError(e);
                        }
                        // The session state is updated on the push thread before the posted
                        // notification runs, so listeners already see the new type when they read
                        // the session.
                        roomState.setMultiRoomType(PCS_BroadcastRoomMsgTiming.toMultiRoomType(parsedType));
                        ThreadUtils2.post(() -> notifyRoomTypeChanged(pCS_BroadcastRoomMsgTiming));
                    }
                }
            }
        }

        // Parses key "a" from the push once more and passes the mapped type and the push's roomId
        // to the listener.
        private void notifyRoomTypeChanged(PCS_BroadcastRoomMsgTiming timing) {
            updateLiveTypeAfterChanged();
            IRoomTypeListener listener = MultiRoomTypeObserver.this.roomTypeListener;
            if (listener != null) {
                long roomId = timing.roomId;
                String typeValue = timing.other.get("a");
                int parsedType;
                try {
                    parsedType = Integer.parseInt(typeValue, 16);
                } catch (NumberFormatException e) {
                    ExceptionLogger.logError(e);
                    parsedType = Integer.MIN_VALUE;
                }
                listener.onMultiRoomTypeChanged(roomId, PCS_BroadcastRoomMsgTiming.toMultiRoomType(parsedType));
            }
        }

        private void updateLiveTypeAfterChanged() {
            int roomMode = RoomHelper.getSessionState().getRoomMode();
            int roomProperty = RoomHelper.getSessionState().getRoomProperty();
            int multiRoomType = RoomHelper.getSessionState().getMultiRoomType();
            AudienceLiveStatBase instance = AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass);
            // Sets the audience statistic's live type to 1 on every room-type change.
            instance.setLiveType((byte) 1);
        }
    };
    /**
     * Starts as an empty listener, so a notification arriving before a real listener is set goes
     * nowhere.
     */
    public IRoomTypeListener roomTypeListener = EmptyMultiRoomTypeChangeListener.INSTANCE;


    /**
     * Null means the setting has not been read yet.
     */
    public Boolean multiLiveCache;
    public static final String ROOM_TYPE_TAG = LiveTag.buildKeyedPath("room_type", LiveTag.Category.MODULE, "mic", "push");

    /**
     * Reads the setting on the first call only. Later calls return the cached value even if the
     * setting changes afterwards.
     */
    public final Boolean isMultiLiveCached() {
        if (this.multiLiveCache == null) {
            this.multiLiveCache = Settings2.getInstance().isMultiLiveEnabled();
        }
        return this.multiLiveCache;
    }
}
