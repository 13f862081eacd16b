/*
 * Receives two kinds of room pushes and applies them to an OwnerStatusHandler. The constructor
 * builds one callback for owner status pushes, which are reposted through ThreadUtils2 as a
 * DispatchRunnable6, and one for chat room broadcasts, and unless a setting says to skip it, it
 * registers both from a task on the SDK's other handler. Broadcasts are read as little-endian
 * buffers, filtered for duplicates and for the room timing uri, then decoded into owner presence,
 * offline mode, admin list, video mute flag and viewer count. Handler state changes only when the
 * push is for the current valid room and its timestamp exceeds the value held in the handler's
 * roomId field.
 */
package sg.dalvadex.live.room.components;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import sg.cymeza.voicechat.DispatchRunnable6;
import sg.cymeza.voicechat.LogUtils;
import sg.cymeza.voicechat.NumberUtils;
import sg.cymeza.voicechat.RecentEventCache;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.StringBuilderUtils;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.common.base.callback.AssignPushCallBack;
import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.RoomUiGlobals;
import sg.dalvadex.live.room.proto.PCS_BroadcastRoomMsgTiming;
import sg.dalvadex.live.room.proto.PCS_OwnerStatusPushClient;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;

public final class OwnerStatusObserverProtocol {
    public static final String logTag = LiveTag.buildKeyedPath(
            "state", LiveTag.Category.CORE, "linkd", "push");

    public final OwnerStatusHandler callback;
    /**
     * Forwards owner status pushes to onOwnerStatus.
     */
    public final PushCallBack<PCS_OwnerStatusPushClient> ownerStatusCallback;
    /**
     * Forwards assigned broadcast pushes to onTimingPush.
     */
    public final PushCallBack<PChatRoomBroadcastReq> timingCallback;
    /**
     * Consulted with each broadcast's uri, sequence and sender so a repeated broadcast is dropped.
     */
    public final RecentEventCache dedupFilter;

    public OwnerStatusObserverProtocol(OwnerStatusHandler callback) {
        this.dedupFilter = new RecentEventCache();
        this.timingCallback = new AssignPushCallBack<PChatRoomBroadcastReq>() {
            @Override
            public void onAssignPush(PChatRoomBroadcastReq push) {
                OwnerStatusObserverProtocol.this.onTimingPush(push);
            }
        };
        this.ownerStatusCallback = new PushCallBack<PCS_OwnerStatusPushClient>() {
            @Override
            public void onPush(PCS_OwnerStatusPushClient push) {
                OwnerStatusObserverProtocol.this.onOwnerStatus(push);
            }
        };
        this.callback = callback;

        // Registration runs later on the other handler, so the callbacks are not yet registered
        // when the constructor returns; with skipOwnerStatusInitPost set, this constructor
        // registers nothing.
        if (!RoomUiGlobals.getSettings2().skipOwnerStatusInitPost()) {
            SdkHandlers.getOtherHandler().post(() -> {
                // Registers the two callbacks: one with the session manager, one with the
                // broadcast push helper.
                SessionManager2.getInstance().addCallBack(ownerStatusCallback);
                PChatRoomBroadcastRegPushHelper.register((AssignPushCallBack) timingCallback);
            });
        }

        if (RoomUiGlobals.getSettings2().fixSubUriDupCleanerError()) {
            // Called with the timing broadcast uri, the same value onTimingPush accepts.
            this.dedupFilter.ensureBucket(2056585);
        }
    }

    private void onOwnerStatus(PCS_OwnerStatusPushClient message) {
        // Owner status pushes are not handled on the push thread; the message is wrapped in a
        // DispatchRunnable6 together with this instance and posted.
        ThreadUtils2.post(new DispatchRunnable6(6, OwnerStatusObserverProtocol.this, message));
    }

    private void onTimingPush(PChatRoomBroadcastReq req) {
        byte[] payload = req.payload;
        // A broadcast without a payload is ignored entirely.
        if (payload != null) {
            boolean needResume;

            ByteBuffer byteBuffer = ByteBuffer.wrap(payload);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            int uri = req.oriUri;
            int seq32 = req.seqId;
            int uid32 = req.fromUid;

            // Only the room timing broadcast is handled here.
            if (!this.dedupFilter.isDuplicateLong(uri, seq32, uid32) && req.oriUri == 2056585) {
                PCS_BroadcastRoomMsgTiming pcsBroadcastRoomMsgTiming = new PCS_BroadcastRoomMsgTiming();
                try {
                    pcsBroadcastRoomMsgTiming.unmarshall(byteBuffer);
                } catch (InvalidProtocolData invalidProtocolData) {
                    // A payload that fails to decode is dropped without logging.
                    return;
                }
                long roomId = pcsBroadcastRoomMsgTiming.roomId;
                // roomProperty is not read from the push; it always holds what
                // RoomHelper.toFlag(true) returns.
                int roomProperty = RoomHelper.toFlag(true);
                int roomStatus = pcsBroadcastRoomMsgTiming.getRoomStatus();
                long timestamp = pcsBroadcastRoomMsgTiming.timestamp;
                int totalCount = pcsBroadcastRoomMsgTiming.reserve;
                // Falls back to 0 when the key is absent or not a number.
                int showLiveRecord = NumberUtils.parseIntOr(0, pcsBroadcastRoomMsgTiming.serverReserve.get("show_live_record"));
                String a = pcsBroadcastRoomMsgTiming.other.get("a");
                // Bit 0x80 of the hex flags in "a" marks the video as muted.
                try {
                    // For a = "80" the parse gives 128, so the flag is true, while "7f" gives 127
                    // and false; a null or non-hex value throws NumberFormatException and the flag
                    // is set to false.
                    needResume = (Integer.parseInt(a, 16) & 128) == 128;
                } catch (NumberFormatException e) {
                    YYLog.warnWithThrowable(logTag, "invalid flags in timing push", e);
                    needResume = false;
                }

                // offL must be exactly 1 for offline mode, and a missing key counts as 0.
                boolean offlineLive = NumberUtils.parseIntOr(0, pcsBroadcastRoomMsgTiming.serverReserve.get("offL")) == 1;
                // owIn defaults to 1, so the owner counts as online when the key is missing.
                boolean ownerOnline = NumberUtils.parseIntOr(1, pcsBroadcastRoomMsgTiming.serverReserve.get("owIn")) == 1;
                HashMap<String, String> infoMap = new HashMap<>();
                infoMap.putAll(pcsBroadcastRoomMsgTiming.other);
                // serverReserve is copied last, so on a key present in both maps its value wins.
                infoMap.putAll(pcsBroadcastRoomMsgTiming.serverReserve);

                OwnerStatusHandler ownerStatusHandler = this.callback;

                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("handleTimingPush() called with: roomId = [")
                        .append(roomId)
                        .append("], roomMode = [3], roomProperty = [");
                StringBuilderUtils.appendAll(logBuilder, roomProperty, "], roomStatus = [", roomStatus, "], showLiveRecord = [");
                StringBuilderUtils.appendAll(logBuilder, showLiveRecord, "], totalCount = [", totalCount, "], timestamp = [");
                logBuilder.append(timestamp)
                        .append("], isVideoMute = [")
                        .append(needResume)
                        .append("], isNormalLiveCameraOff=[")
                        .append(false)
                        .append("], offlineLive = [")
                        .append(offlineLive)
                        .append("], ownerOnline = [")
                        .append(ownerOnline)
                        .append("], isLudoGameRoom = [")
                        .append(false)
                        .append("], isVirtualRoom = [")
                        .append(false)
                        .append("], isFloatLayout = [")
                        .append(false)
                        .append("], isVRLive = [")
                        .append(false)
                        .append("], isVR180Live = [")
                        .append(false)
                        .append("], other = [")
                        .append(infoMap)
                        .append("], ");

                String logOutput = logBuilder.toString();
                String logTag = OwnerStatusHandler.TAG;
                LogUtils.info(logTag, logOutput);

                // Statuses 0, 3 and 4 set offlineStatus, which gates the live change handling
                // further down.
                boolean offlineStatus = roomStatus == 0 || roomStatus == 3 || roomStatus == 4;
                // Since roomProperty is fixed, this is the same for every push and depends on
                // whether toFlag(true) sets bit 4.
                boolean isVoiceRoom = (roomProperty & 4) == 4;

                // Nothing is applied while room state is invalid or the push names another room.
                if (!ownerStatusHandler.roomState.isValid()) {
                    return;
                }
                if (ownerStatusHandler.roomState.roomId() != roomId) {
                    StringBuilder invalidLogBuilder = new StringBuilder();
                    invalidLogBuilder.append("ignore timing broadcast for invalid session:")
                                    .append(roomId)
                                    .append("->");
                    invalidLogBuilder.append(ownerStatusHandler.roomState.roomId());
                    LogUtils.debug(logTag, invalidLogBuilder.toString());
                    return;
                }

                // With 1000 stored, a push stamped 1200 is applied, while one stamped 1000 or 0 is
                // logged as stale and ignored.
                if (timestamp != 0 && timestamp > ownerStatusHandler.roomId) {
                    RoomHelper.getSessionEnd().totalViewers = totalCount;

                    // Captured before any update so a mute change caused by this push can be
                    // reported through onLockChanged afterwards.
                    boolean isVideoMute = ownerStatusHandler.roomState.isVideoMuted();
                    // True when the pushed presence differs from what room state held before
                    // handleOfflineMode2 runs.
                    boolean isOnline = ownerStatusHandler.roomState.isOwnerOnline() != ownerOnline;
                    ownerStatusHandler.handleOfflineMode2(roomId, offlineLive, ownerOnline);

                    ArrayList<Integer> managerList = new ArrayList<>();
                    boolean isManager = false;

                    // A missing or malformed admins value is caught and leaves managerList empty
                    // and isManager false; entries that are not numbers are read by optInt as 0.
                    try {
                        String admins = infoMap.get("admins");
                        JSONArray adminsArray = new JSONArray(admins);
                        for (int i = 0; i < adminsArray.length(); ++i) {
                            int adminId = adminsArray.optInt(i);
                            managerList.add(adminId);
                            if (adminId == ownerStatusHandler.roomState.selfUid()) {
                                isManager = true;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    if (ownerStatusHandler.roomState.isManager() != isManager) {
                        ownerStatusHandler.roomState.setIsManager(isManager);
                    }
                    // The listener is told only when the list differs element by element from the
                    // stored one, and it receives the same instance that is stored.
                    if (!managerList.equals(ownerStatusHandler.roomState.getManagerList())) {
                        ownerStatusHandler.roomState.setManagerList(managerList);
                        ownerStatusHandler.roomListener.onMicListUpdated(managerList);
                    }

                    // In the user's own room only the lock change and attributes are reported;
                    // owner persistence, live change and presence handling below are skipped.
                    if (ownerStatusHandler.roomState.isMyRoom()) {
                        boolean newVideoMute = ownerStatusHandler.roomState.isVideoMuted();
                        if (isVideoMute != newVideoMute) {
                            ownerStatusHandler.roomListener.onLockChanged(newVideoMute);
                        }

                        IRoomListener listener = ownerStatusHandler.roomListener;
                        if (listener != null) {
                            listener.onAttrsUpdated(timestamp, infoMap, IRoomListener.AttrUpdateFrom.TIMING_PUSH);
                        }
                        return;
                    }

                    ownerStatusHandler.handleOwnerPersist(true, infoMap, ownerOnline, isOnline);

                    // True whenever the room is not multi-live, not only when that changes.
                    boolean liveChanged = !ownerStatusHandler.roomState.isMultiLive();
                    boolean voiceChanged = ownerStatusHandler.roomState.isVoiceRoom() != isVoiceRoom;
                    boolean mediaJoined = ownerStatusHandler.roomState.isEnterRoomProcessJoinMediaGroupSuccess();

                    // Needs one of the two changes, an offline-type status and a successful media
                    // group join during room entry.
                    if ((liveChanged || voiceChanged) && offlineStatus && mediaJoined) {
                        StringBuilder liveChangeBuilder = new StringBuilder();
                        liveChangeBuilder.append("handleTimingPush called, live change, multiLiveChanged = ")
                                .append(liveChanged)
                                .append(", pwdRoomChanged = ")
                                .append(false)
                                .append(", lockRoomChanged = ")
                                .append(false)
                                .append(", voiceLiveChanged = ")
                                .append(voiceChanged)
                                .append(", isRoomAlive = ");
                        liveChangeBuilder.append(true)
                                .append(", joinMediaGroupSuccess = ")
                                .append(mediaJoined);
                        YYLog.info(logTag, liveChangeBuilder.toString());
                        ownerStatusHandler.handleLiveChanged2(false, true, isVoiceRoom);
                    }

                    ownerStatusHandler.roomState.setBroadcastExtraInfo(infoMap);
                    sg.dalvadex.live.room.stat.AudienceLiveStatBase liveStat = sg.dalvadex.live.room.stat.AudienceLiveStatBase.getInstance();
                    ownerStatusHandler.roomState.getRoomMode();
                    liveStat.setRoomProperty(roomProperty);

                    IRoomListener listener = ownerStatusHandler.roomListener;
                    if (listener != null) {
                        listener.onAttrsUpdated(timestamp, infoMap, IRoomListener.AttrUpdateFrom.TIMING_PUSH);
                    }

                    // Status 0 means the owner is back and 3 means absent, the latter acted on
                    // only when owIn still reports the owner online; other statuses leave presence
                    // alone. Each accepted change resets the session operator and stores the push
                    // timestamp in roomId, the value the next push must exceed.
                    if (roomStatus != 0) {
                        if (roomStatus == 3) {
                            LogUtils.debug(logTag, "handle timing broadcast->owner absent");
                            if (ownerOnline) {
                                ownerStatusHandler.onOwnerAbsent();
                                ownerStatusHandler.sessionOperator.reset();
                                ownerStatusHandler.roomId = timestamp;
                            }
                        }
                    } else {
                        LogUtils.debug(logTag, "handle timing broadcast->owner's in live");
                        ownerStatusHandler.onOwnerBack();
                        ownerStatusHandler.sessionOperator.reset();
                        ownerStatusHandler.roomId = timestamp;
                    }

                    // Compared with the value captured before the updates, so this path reports at
                    // most one lock change per push.
                    boolean newVideoMute = ownerStatusHandler.roomState.isVideoMuted();
                    if (isVideoMute != newVideoMute) {
                        ownerStatusHandler.roomListener.onLockChanged(newVideoMute);
                    }
                } else {
                    // Reached for a zero timestamp or one not newer than the stored value.
                    StringBuilder staleLogBuilder = new StringBuilder();
                    staleLogBuilder.append("ignore timing broadcast for invalid ts=")
                            .append(timestamp)
                            .append(" last=")
                            .append(ownerStatusHandler.roomId);
                    YYLog.warn(logTag, staleLogBuilder.toString());
                }
            }
        }
    }
}
