/*
 * Drives session-scoped A/B config fetching for a live room through an optional
 * SessionConfigCallback, reacting to room entry, login success and enter-room events. The enable
 * flag is read lazily from RoomAbConfigs on first use and then cached. A viewer builds its own
 * session id from its uid and the current time, while the room owner reuses the room session id.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomAbConfigs;
import sg.dalvadex.live.room.controllers.BaseLiveController;

public final class SessionController extends BaseLiveController {
    public static final String logTag = LiveTag.buildKeyedPath("sessionAB", LiveTag.Category.CORE, "media");
    public final LiveRoomState sessionState;
    /**
     * May stay null; every handler here checks it and does nothing when it is absent.
     */
    public SessionConfigCallback abConfigCallback;
    /**
     * Boxed so that null means not read yet; after the first isEnableFetch call it holds the
     * cached setting.
     */
    public Boolean enableFetchAbConfigWithSessionId;
    public Pair<String, List<String>> currentSession;
    public Triple<String, String[], String[]> sessionAbInfo;

    public SessionController(BaseLiveController.ControllerDeps deps) {
        super(deps);
        this.sessionState = deps.getSessionState();
    }

    public interface SessionConfigCallback {
        void start();
        void fetchAbConfig(String vid, String sid, boolean hasFetchFromRoomSession);
        void refreshAbConfig(String uid);
        void onRoomSessionId(String vid);
    }

    @Override
    public final void onRoomEntered() {
        boolean roomOwner = this.sessionState.isMyRoom();
        // Only a viewer triggers the refresh here, with a uid_millis id, e.g. uid 42 at time 1000
        // gives "42_1000".
        if (isEnableFetch() && !roomOwner && abConfigCallback != null) {
            // 不是主播时主动触发查询ab信息
            String selfSessionId = sessionState.selfUid() + "_" + System.currentTimeMillis();
            abConfigCallback.refreshAbConfig(selfSessionId);
        }
    }

    @Override
    public final void onLoginSuccess() {
        String videoId = this.sessionState.getRoomSessionId();
        // Built on every login even when unused, because the owner branch below ignores it.
        String selfSessionId = sessionState.selfUid() + "_" + System.currentTimeMillis();
        boolean roomOwner = this.sessionState.isMyRoom();
        YYLog.info(logTag, "onSessionLogined roomSessionId:" + videoId + " selfSessionId:" + selfSessionId
            + " isEnableFetch:" + isEnableFetch()
            + " isOwner:" + roomOwner);
        // onRoomSessionId is reported whenever a callback exists; the fetch also needs the enable
        // flag.
        if (abConfigCallback != null) {
            abConfigCallback.onRoomSessionId(videoId);
            if (isEnableFetch()) {
                // A viewer fetches with its own uid_millis id and false; the owner passes the room
                // session id as both ids and true.
                if (!roomOwner) {
                    abConfigCallback.fetchAbConfig(videoId, selfSessionId, false);
                } else {
                    abConfigCallback.fetchAbConfig(videoId, videoId, true);
                }
            }
        }
    }

    @Override
    public final void onEnterRoom(Context context, long budId) {
        LogFacade.info(logTag, "start roomId:" + budId);
        if (this.abConfigCallback != null) {
            this.abConfigCallback.start();
        }
    }

    public final boolean isEnableFetch() {
        if (enableFetchAbConfigWithSessionId == null) {
            // Read once per controller, so later changes to RoomAbConfigs are not picked up.
            enableFetchAbConfigWithSessionId = RoomAbConfigs.get().getEnableFetchAbConfigWithSessionId();
        }
        return enableFetchAbConfigWithSessionId;
    }
}
