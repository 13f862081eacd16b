/*
 * Declares the callbacks a room session raises to its listeners: connection, entering and leaving,
 * seats and mics, owner and role, room details and attributes, media, PK state, and jumps to
 * another room. Among the interface methods, only onRoomChanged() has a body, an empty default. An
 * implementer must override every other method.
 */
package sg.dalvadex.live.room;

import java.util.ArrayList;
import java.util.Map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import sg.dalvadex.live.room.data.JumpRoomInfo;
import sg.dalvadex.live.room.data.RoomDetail;

/**
 * Room Events listener
 */
public interface IRoomListener {
    /**
     * Passed to onAttrsUpdated() to say which kind of push carried an attribute update.
     */
    static enum AttrUpdateFrom {
        TIMING_PUSH,
        OWNER_STATUS_PUSH;

        /**
         * Built once from values() when the enum loads. getEntries() then returns that same list
         * of both constants, in declaration order, on every call.
         */
        private static final EnumEntries<AttrUpdateFrom> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<AttrUpdateFrom> getEntries() {
            return $ENTRIES;
        }
    }

    /** The current room changed as a whole (no detail given); listeners refresh what they show of it. */
    default void onRoomChanged() {
    }

    void onConnecting();
    void onRoomEntered();
    void onRoomLeft();

    void onMicSeatChanged(int i);

    void onDisconnected();

    void onOwnerChanged(int uid, long descRoomId);

    void onUserJoined(int uid, long descRoomId);

    void onReconnected();

    void onKicked(int reason);

    void onRoleChanged(int roomRole);

    void onSeatUpdated(int op, boolean proto, long uid);

    void onRoomDetailUpdated(RoomDetail info, boolean isRefresh, int resCode);

    /**
     * etag comes with the map of changed attribute keys to values, and from names the push that
     * delivered them.
     */
    void onAttrsUpdated(long etag, Map<String, String> updated, AttrUpdateFrom from);

    void onModeChanged(short mode, boolean isRefresh);

    void onLevelChanged(short level);

    void onMicStateChanged(boolean closed, boolean muted);

    void onLockChanged(boolean isLock);

    void onMuteChanged(boolean isMustMuted);

    void onRoomClosed();

    void onAudioRouteChanged(boolean isSpeaker);

    void onMediaStateChanged(boolean audio, boolean video, boolean screen);

    void onSpeakingChanged(boolean speaking);

    void onLinkStateChanged(boolean isLinking, boolean isError);

    void onRoomReady();

    void onPkStarted();

    void onPkEnded();

    void onVideoChanged(boolean video);

    void onScreenShareChanged(boolean screen);

    void onMicListUpdated(ArrayList<Integer> mics);

    void onFirstFrameRendered();

    void onNetworkQualityChanged(int quality);

    void onJumpRequested(JumpRoomInfo jump);
}
