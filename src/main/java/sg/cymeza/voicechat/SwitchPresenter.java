package sg.cymeza.voicechat;

import android.app.Activity;

import java.lang.ref.Reference;

import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.room.controllers.micconnect.MicController;

/**
 * The seat view side of one mic link (the link's micView): finds the link's shown seat in the live
 * screen's seat grid and puts the link's user on it; a hung-up link empties the seat again.
 */
public final class SwitchPresenter implements ConnectionStateListener2 {
    /** The live screen the seat grid is on. */
    public final Reference activityRef;
    /** The mic link shown. */
    public final MicController seatProvider;
    private final boolean checked;

    public SwitchPresenter(Reference activityRef, MicController seatProvider, boolean checked) {
        this.activityRef = activityRef;
        this.seatProvider = seatProvider;
        this.checked = checked;
    }

    /** The live screen's seat grid, or null once the screen is gone or has none. */
    public MultiFrameLayout getMultiLayout() {
        Object activity = activityRef.get();
        if (!(activity instanceof Activity)) {
            return null;
        }
        return ((Activity) activity).findViewById(R.id.live_multi_view);
    }

    public boolean isChecked() {
        return checked;
    }

    /** The view of the link's shown seat, or null. */
    private VoiceRoomController seatView() {
        MultiFrameLayout layout = getMultiLayout();
        if (layout == null) {
            return null;
        }
        return layout.getItemView(MultiFrameLayout.getSeatViewId(seatProvider.getShowMicNum()));
    }

    /**
     * Puts the link's user on its seat view (connect state 1: on mic), then sets the seat's camera
     * state from the link's stream type.
     */
    public void showOnSeat() {
        VoiceRoomController seat = seatView();
        if (seat != null) {
            seat.swapSeats(1, seatProvider.getUidOnMic());
            showStreamType(seatProvider.info().getMicStreamType());
        }
    }

    /**
     * The link's stream type (1 video, 0 audio) on its seat view: a video seat shows the stream, an
     * audio seat its user's avatar and name (camera state 1, which fetches the user's info).
     */
    public void showStreamType(int streamType) {
        VoiceRoomController seat = seatView();
        if (seat != null) {
            ThreadUtils2.post(new KickLogoutTask(streamType, 0, seat));
        }
    }

    /** The link's user was muted or unmuted: its seat view shows it. */
    public void showMuted(boolean muted) {
        VoiceRoomController seat = seatView();
        if (seat != null) {
            ThreadUtils2.post(new SetStateRunnable(seat, muted));
        }
    }

    /** The link was hung up (isError: by an error): its seat shows nobody. */
    @Override
    public void onStateChanged(int reason, boolean isError) {
        VoiceRoomController seat = seatView();
        if (seat != null && seat.getSeatCount() == seatProvider.getUidOnMic()) {
            seat.clearSeats();
        }
    }
}
