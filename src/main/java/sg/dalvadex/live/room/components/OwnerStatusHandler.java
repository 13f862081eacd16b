/*
 * Tracks the live room's owner from the viewer side and applies room-mode changes. It reads and
 * writes the shared LiveRoomState, tells IRoomListener about link, audio-route and media changes,
 * and calls ISessionOperate to report errors and re-enter the room. roomState, sessionOperator and
 * roomListener are used without null checks, so they must be set before any handler runs. Each
 * presence handler returns early when the current user is the live broadcaster. handleLiveChanged2
 * first rewrites the room mode, then builds a fresh RoomInitializeInfo from the updated state,
 * re-enters the room and sets the network state in that order.
 */
package sg.dalvadex.live.room.components;

import java.util.Map;

import sg.cymeza.voicechat.ForegroundNotification;
import sg.cymeza.voicechat.LiveRoomState;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.RoomInitializeInfo;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.StringFormat;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.ISessionOperate;
import sg.dalvadex.live.room.RoomConfig;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.proto.PCS_ReportOwnerStatusReq;
import sg.dalvadex.live.room.stat.AudienceLiveStatBase;
import sg.dalvadex.live.room.stat.OwnerStatTracker;

public final class OwnerStatusHandler {
    /**
     * The handler logs under the same tag as the protocol observer, so its lines sit with the
     * observer's in the log.
     */
    public static final String TAG = OwnerStatusObserverProtocol.logTag;
    public long roomId;
    /**
     * Handed to the response callback of each owner-status report.
     */
    public OwnerStatusObserverProtocol protocolObserver;
    public ISessionOperate sessionOperator;
    public LiveRoomState roomState;
    public IRoomListener roomListener;

    /**
     * Sends the owner's absent or back status for the roomId argument, not the roomId field.
     * Nothing is sent when protocolObserver is null. roomMode and
     * roomProperty only appear in the log.
     */
    public void reportOwnerAbsent2(final int ownerUid, final int roomMode, final int roomProperty, final long roomId, final boolean isAbsent) {
        // The field is read once, so the null check and the callback both use the same observer.
        final OwnerStatusObserverProtocol ownerStatusObserverProtocol = protocolObserver;
        if (ownerStatusObserverProtocol != null) {
            String tag = OwnerStatusObserverProtocol.logTag;
            PCS_ReportOwnerStatusReq req = new PCS_ReportOwnerStatusReq();
            // If RoomConfig.appId throws, the error is logged and nothing is sent.
            try {
                req.appId = RoomConfig.appId;
            } catch (Exception e) {
                YYLog.warnWithThrowable(tag, "reportOwnerAbsent error", e);
                return;
            }
            req.gid = roomId;
            req.uid = ownerUid;
            // 11 reports the owner as absent, 12 as back
            req.op = isAbsent ? 11 : 12;
            YYLog.info(tag, "reportOwnerAbsent() called with: roomId = [" + roomId + "], broadcasterUid = [" + ownerUid + "], isAbsent = [" + isAbsent + "], roomMode = [" + roomMode + "], roomProperty = [" + roomProperty + "], msg = [" + req + "]");
            // The request goes out through the SessionManager2 singleton, and
            // ReportOwnerAbsentCallback handles the reply.
            SessionManager2.getInstance().sendRequest(req, new ReportOwnerAbsentCallback(ownerStatusObserverProtocol));
        }
    }

    /**
     * Passes the end code unchanged to the session operator as a session error, labelled
     * "handleVideoEnd".
     */
    public void onVideoEnd(int reason) {
        LogFacade.debug(TAG, StringFormat.concat("media group push: video end. endCode=", reason));
        sessionOperator.onSessionError(reason, "handleVideoEnd");
    }

    /**
     * On the viewer side in multi-live with a non-null reserve, this writes "owIn" ("1" or "0")
     * into the room's broadcast extra-info map. The listener gets
     * onAudioRouteChanged(!ownerOnline) only when ownerOnlineChange is true. For example,
     * ownerOnline=false with a change sets owIn="0" and calls onAudioRouteChanged(true). The
     * reserve map is only checked for null.
     */
    public void handleOwnerPersist(boolean isMultiLive, Map<String, String> reserve, boolean ownerOnline, boolean ownerOnlineChange) {
        if (roomState.liveBroadcasterUid() == roomState.selfUid()) {
            LogFacade.debug(TAG, "handleOwnerPersist ignore owner's handleOwnerPersist");
            return;
        }
        if (isMultiLive && reserve != null) {
            try {
                final Map<String, String> extraInfo = roomState.getBroadcastExtraInfo();
                if (extraInfo != null) {
                    extraInfo.put("owIn", ownerOnline ? "1" : "0");
                    LogFacade.debug(TAG, "handleOwnerPersist ownerOnlineChange:" + ownerOnlineChange);
                    if (!ownerOnline) {
                        LogFacade.debug(TAG, "handleOwnerPersist true");
                        if (ownerOnlineChange) {
                            roomListener.onAudioRouteChanged(true);
                        }
                    } else {
                        LogFacade.debug(TAG, "handleOwnerPersist false");
                        if (ownerOnlineChange) {
                            roomListener.onAudioRouteChanged(false);
                        }
                    }
                }
            } catch (Throwable e) {
            }
            return;
        }
        LogFacade.debug(TAG, "handleOwnerPersist not multi or reserve is null");
    }

    /**
     * The absent flag is cleared only when it is set, so repeated back events notify the listener
     * once. The call is onLinkStateChanged(false, true).
     */
    public void onOwnerBack() {
        if (roomState.liveBroadcasterUid() == roomState.selfUid()) {
            LogFacade.debug(TAG, "ignore owner's back for broadcaster side");
            return;
        }
        final boolean isAbsent = roomState.isLiveBroadcasterAbsent();
        if (isAbsent) {
            roomState.setLiveBroadcasterAbsent(false);
            roomListener.onLinkStateChanged(false, true);
        }
    }

    /**
     * Mirrors onOwnerBack: only the first absent event sets the flag and calls
     * onLinkStateChanged(true, true).
     */
    public void onOwnerAbsent() {
        if (roomState.liveBroadcasterUid() == roomState.selfUid()) {
            LogFacade.debug(TAG, "ignore owner's absent for broadcaster side");
            return;
        }
        final boolean mSelfAbsent = roomState.isLiveBroadcasterAbsent();
        if (!mSelfAbsent) {
            roomState.setLiveBroadcasterAbsent(true);
            roomListener.onLinkStateChanged(true, true);
        }
    }

    /**
     * Runs only for a valid state whose room id matches the argument, and only when the offline
     * mode or the owner-online flag differs. Both values are then written to RoomHelper's
     * SessionState. For example, offline false→true with the owner still online writes
     * owner-online true and offline true.
     */
    public void handleOfflineMode2(long roomId, boolean newOfflineMode, boolean isOwnerOnLine) {
        if (!roomState.isValid() || roomState.roomId() != roomId) {
            LogFacade.info(TAG, "handleOfflineMode() called with: mState.isValid() = [" + roomState.isValid() + "], mState.roomId() = [" + roomState.roomId() + "]");
        } else if (roomState.isOfflineLive() != newOfflineMode || roomState.isOwnerOnline() != isOwnerOnLine) {
            YYLog.info(TAG, "handleOfflineMode: iState.isOfflineLive()=" + roomState.isOfflineLive() + " isOffline=" + newOfflineMode + " iState.isOwnerOnline()=" + roomState.isOwnerOnline() + " ownerOnline=" + isOwnerOnLine);
            final SessionState iSessionHelper = RoomHelper.getSessionState();
            iSessionHelper.setOwnerOnline(isOwnerOnLine);
            iSessionHelper.setOfflineLive(newOfflineMode);
        }
    }

    public void handleLiveChanged2(boolean isPhoneGameLive, boolean isMultiLive, boolean isVoiceLive) {
        // A multi-live video room turning into a voice room; the log calls this multiVideoToAudio.
        boolean changeRoomMode2 = (roomState.isMultiLive() && !roomState.isVoiceRoom() && isVoiceLive);
        // A voice room turning into multi-live video; the log calls this multiAudioToVideo.
        boolean changeRoomMode3 = (roomState.isVoiceRoom() && !isVoiceLive && isMultiLive);
        // The listener is told at the end if the session is leaving, if the room was a voice room
        // before this update, or if either switch happens.
        final boolean notifyOut = sessionOperator.isLeaving() || roomState.isVoiceRoom() || changeRoomMode2 || changeRoomMode3;
        YYLog.info(TAG, "handleLiveChanged() called with: isPhoneGame = [" + isPhoneGameLive + "], isMultiLive = [" + isMultiLive + "], isVoiceLive = [" + isVoiceLive + "], isPwdRoom = [" + false + "], isLockLive = [" + false + "], multiVideoToAudio = [" + changeRoomMode2 + "], multiAudioToVideo = [" + changeRoomMode3 + "], notifyOut = [" + notifyOut + "], ");
        // Captured before the state is rewritten, so onMediaStateChanged receives the previous
        // voice flag.
        final boolean isVoiceRoom = roomState.isVoiceRoom();
        // Room mode becomes 2 for phone-game live, 0 when not multi-live, and 3 for multi-live.
        // Only multi-live keeps isVoiceLive as the voice flag; the other two clear it.
        if (isPhoneGameLive) {
            roomState.setVoiceRoom(false);
            roomState.setRoomMode(2);
        } else {
            LiveRoomState iState = roomState;
            if (!isMultiLive) {
                iState.setVoiceRoom(false);
                roomState.setRoomMode(0);
            } else {
                iState.setVoiceRoom(isVoiceLive);
                roomState.setRoomMode(3);
            }
        }
        boolean isChanged = false;
        if (changeRoomMode2 || changeRoomMode3) {
            isChanged = true;
        }

        // These values are read after the mode update, so the re-entry below uses the new mode and
        // voice flag.
        final int newRoomMode = roomState.getRoomMode();
        final long roomId = roomState.roomId();
        final int ownerUid = roomState.ownerUid();
        final int selfUid = roomState.selfUid();
        boolean isMultiLive2 = roomState.isMultiLive();
        final boolean isVoiceRoom3 = roomState.isVoiceRoom();
        roomState.isPhoneGameLive();
        // Without a switch, media is held under "switchRoomMode". With a switch, the media session
        // is notified instead: the owner gets OwnerStatTracker's live type, and an audience member
        // gets type 1, which is also stored in the audience stats.
        if (!isChanged) {
            sessionOperator.setHoldingMedia("switchRoomMode", true);
        } else {
            final ForegroundNotification mediaSession = sessionOperator.getMediaSession();
            if (mediaSession != null) {
                if (roomState.isMyRoom()) {
                    mediaSession.notify(OwnerStatTracker.getInstance().stat.mLiveType, "prepareForChangingMultiLiveType.owner", true);
                } else {
                    roomState.getRoomMode();
                    roomState.getRoomProperty();
                    roomState.getMultiRoomType();
                    String statTag = AudienceLiveStatBase.logTag;
                    mediaSession.notify(1, "prepareForChangingMultiLiveType.audience", false);
                    AudienceLiveStatBase.getInstance().setLiveType((byte) 1);
                }
            }
        }

        // Owner uid doubles as the live broadcaster uid. The entry is made as non-host with the UI
        // in the foreground, and it reuses the room's broadcast extra-info map.
        final RoomInitializeInfo roomInitializeInfo = new RoomInitializeInfo();
        roomInitializeInfo.setRoomId(roomId);
        roomInitializeInfo.ownerUid = ownerUid;
        roomInitializeInfo.liveBroadcasterUid = ownerUid;
        roomInitializeInfo.selfUid = selfUid;
        roomInitializeInfo.isHost = false;
        roomInitializeInfo.isMultiVideo = isMultiLive2;
        roomInitializeInfo.isVoiceLive = isVoiceRoom3;
        roomInitializeInfo.isUIForeground = true;
        roomInitializeInfo.broadcastExtraInfo = roomState.getBroadcastExtraInfo();
        sessionOperator.enterRoom3(roomInitializeInfo, "OwnerStatus.switchRoomMode");

        roomState.isVoiceRoom();
        // Network state is set from the new room mode only after re-entry has been requested.
        sessionOperator.setNetworkState(newRoomMode);

        if (notifyOut) {
            roomListener.onMediaStateChanged(true, isVoiceRoom, isChanged);
        }
    }
}
