/*
 * An immutable snapshot of a multi-frame room layout: room type, voice room, open content panels,
 * screen share, game id, float layout, guest PK status and theme layout type. A snapshot is built
 * either from explicit values or from the current room session, PK status and live status. equals,
 * hashCode and toString all cover the nine fields, so two snapshots are equal only when every
 * field matches.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.exports.pk.GuestPkRoomStatus;

public final class MultiFrameLayoutState {
    public final int multiRoomType;
    public final boolean voiceRoom;
    public final boolean youtubeContentOpen;
    public final boolean karaokeContentOpen;
    public final boolean screenShareRoom;
    public final int interactiveGameId;
    public final boolean floatLayout;
    public final boolean isGuestPkRoom;
    public final int showingVoiceMultiThemeLayoutType;

    /**
     * Delegates to the int constructor, so a no-argument snapshot always reflects the current
     * session.
     */
    public MultiFrameLayoutState() {
        this(0);
    }

    /** A state given field by field; no game is open and no theme layout is shown. */
    public MultiFrameLayoutState(int multiRoomType, boolean voiceRoom, boolean youtubeContentOpen, boolean karaokeContentOpen,
                                 boolean screenShareRoom, boolean floatLayout, boolean isGuestPkRoom) {
        this.multiRoomType = multiRoomType;
        this.voiceRoom = voiceRoom;
        this.youtubeContentOpen = youtubeContentOpen;
        this.karaokeContentOpen = karaokeContentOpen;
        this.screenShareRoom = screenShareRoom;
        this.interactiveGameId = 0;
        this.floatLayout = floatLayout;
        this.isGuestPkRoom = isGuestPkRoom;
        this.showingVoiceMultiThemeLayoutType = 0;
    }

    /**
     * Reads the current globals: the multi-room type and voice flag come from the room session
     * state, guest PK comes from the current PK room status, and the theme layout type comes from
     * RoomTypeUtils2.getLiveStatus. The content panels, screen share, float layout and game id all
     * start off or at zero.
     */
    public MultiFrameLayoutState(int n) {
        int multiRoomType = sg.dalvadex.live.room.RoomHelper.getSessionState().getMultiRoomType();
        boolean voiceRoom = sg.dalvadex.live.room.RoomHelper.getSessionState().isVoiceRoom();
        GuestPkRoomInfo info = PkRoomStatusAccess.getCurrentPkStatus().getRoomInfo();
        // getRoomInfo must return non-null, because getStatus is called on it directly. Any status
        // other than NONE counts as a guest PK room.
        boolean isGuestPkRoom = info.getStatus() != GuestPkRoomStatus.NONE;
        int liveStatus = RoomTypeUtils2.getLiveStatus();
        this.multiRoomType = multiRoomType;
        this.voiceRoom = voiceRoom;
        this.youtubeContentOpen = false;
        this.karaokeContentOpen = false;
        this.screenShareRoom = false;
        this.interactiveGameId = 0;
        this.floatLayout = false;
        this.isGuestPkRoom = isGuestPkRoom;
        this.showingVoiceMultiThemeLayoutType = liveStatus;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false without throwing.
        if (!(o instanceof MultiFrameLayoutState)) return false;
        MultiFrameLayoutState state = (MultiFrameLayoutState) o;
        int multiRoomType = state.multiRoomType;
        // Fields are compared in declaration order, and the method returns false at the first
        // mismatch.
        if (this.multiRoomType != multiRoomType) {
            return false;
        }
        if (this.voiceRoom != state.voiceRoom) {
            return false;
        }
        if (this.youtubeContentOpen != state.youtubeContentOpen) {
            return false;
        }
        if (this.karaokeContentOpen != state.karaokeContentOpen) {
            return false;
        }
        if (this.screenShareRoom != state.screenShareRoom) {
            return false;
        }
        if (this.interactiveGameId != state.interactiveGameId) {
            return false;
        }
        if (this.floatLayout != state.floatLayout) {
            return false;
        }
        if (this.isGuestPkRoom != state.isGuestPkRoom) {
            return false;
        }
        return this.showingVoiceMultiThemeLayoutType == state.showingVoiceMultiThemeLayoutType;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash. Each step multiplies the running value by 31 and adds the
        // next field, with booleans counted as 1231 for true and 1237 for false. Example: with
        // every field zero or false, 0*31 = 0, then 0 + 1237 = 1237, then 1237*31 + 1237 = 39584,
        // and so on. Overflow wraps as ordinary int arithmetic.
        int n = multiRoomType * 31;
        int n2 = n + (voiceRoom ? 1231 : 1237);
        int n3 = (n2 *= 31) + (youtubeContentOpen ? 1231 : 1237);
        int n4 = (n3 *= 31) + (karaokeContentOpen ? 1231 : 1237);
        int n5 = (n4 *= 31) + (screenShareRoom ? 1231 : 1237);
        int n6 = (n5 *= 31) + interactiveGameId;
        int n7 = (n6 *= 31) + (floatLayout ? 1231 : 1237);
        int n8 = (n7 *= 31) + (isGuestPkRoom ? 1231 : 1237);
        return (n8 *= 31) + showingVoiceMultiThemeLayoutType;
    }

    @Override
    public final String toString() {
        // The output reads MultiFrameLayoutState(multiRoomType=..., ...), and finish is handed the
        // last field value and the closing parenthesis.
        StringBuilder sb = new StringBuilder("MultiFrameLayoutState(multiRoomType=");
        sb.append(multiRoomType);
        sb.append(", voiceRoom=");
        sb.append(voiceRoom);
        sb.append(", youtubeContentOpen=");
        sb.append(youtubeContentOpen);
        sb.append(", karaokeContentOpen=");
        sb.append(karaokeContentOpen);
        sb.append(", screenShareRoom=");
        sb.append(screenShareRoom);
        sb.append(", interactiveGameId=");
        sb.append(interactiveGameId);
        sb.append(", floatLayout=");
        sb.append(floatLayout);
        sb.append(", isGuestPkRoom=");
        sb.append(isGuestPkRoom);
        sb.append(", showingVoiceMultiThemeLayoutType=");
        return StringBuilderHelper.finish(sb, showingVoiceMultiThemeLayoutType, ")");
    }
}
