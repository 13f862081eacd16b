package sg.dalvadex.live.micconnect.multi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import sg.cymeza.voicechat.BaseCallbacks;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.VoiceRoomController;
import sg.dalvadex.live.room.controllers.micconnect.MicControllerManager;

/**
 * The multi-guest room's seat grid: seat 0 (the owner) on top and the guest seats below it in
 * rows, each seat a {@link VoiceMultiItemView} under one of {@link #micViewIds}.
 */
public class MultiFrameLayout extends FrameLayout {
    /** View ids of the seats, indexed by seat number; 0 is the owner's seat. */
    public static final Integer[] micViewIds = new Integer[13];
    /** True while the room shows its clear view: seat taps change no mic then. */
    public static volatile boolean inMultiMode;

    static {
        for (int i = 0; i < micViewIds.length; i++) {
            micViewIds[i] = View.generateViewId();
        }
        // The first two guest seats keep the ids that VoiceMultiItemView checks for its reduced layout.
        micViewIds[1] = R.id.multi_1;
        micViewIds[2] = R.id.multi_2;
    }

    public static int getMaxSeatCount() {
        return micViewIds.length - 1;
    }

    /** View id of a seat, or View.NO_ID for a seat number out of range. */
    public static int getSeatViewId(int seat) {
        return seat >= 0 && seat < micViewIds.length ? micViewIds[seat] : View.NO_ID;
    }

    public static int seatIdAt(int seat) {
        return getSeatViewId(seat);
    }

    public static int seatIndexOf(int position) {
        return getSeatViewId(position);
    }

    public final LayoutHelper layoutHelper = new LayoutHelper();
    /** Told of seat clicks when it is a View.OnClickListener. */
    public BaseCallbacks clickProcessor;
    /** Fed the room's touches while this layout shows a multi-live room: a tap on a seat clicks it. */
    public GestureDetector gestureDetector;
    private boolean paused;

    public MultiFrameLayout(Context context) {
        this(context, null);
    }

    public MultiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View seat = seatAtScreen(e.getRawX(), e.getRawY());
                if (seat == null) {
                    return false;
                }
                seat.performClick();
                return true;
            }
        });
        // The seats come from a layout, since a seat reads its number from its tag when it is built.
        LayoutInflater.from(context).inflate(R.layout.multi_seats, this, true);
        for (int i = 0; i < micViewIds.length; i++) {
            View seat = getChildAt(i);
            seat.setId(micViewIds[i]);
            seat.setVisibility(View.GONE);
            seat.setOnClickListener(this::onSeatClick);
            seat.setLayoutParams(new LayoutParams(0, 0));
        }
    }

    private void onSeatClick(View seat) {
        if (clickProcessor instanceof View.OnClickListener) {
            ((View.OnClickListener) clickProcessor).onClick(seat);
        }
    }

    public VoiceRoomController getItemView(int viewId) {
        View view = findViewById(viewId);
        return view instanceof VoiceRoomController ? (VoiceRoomController) view : null;
    }

    public VoiceRoomController getSeatView(int viewId) {
        return getItemView(viewId);
    }

    public VoiceRoomController getRoomController(int viewId) {
        return getItemView(viewId);
    }

    /** The seat whose user is uid (the item's getSeatCount()), or null. */
    public VoiceRoomController findItemById(int uid) {
        for (int id : micViewIds) {
            VoiceRoomController item = getItemView(id);
            if (item != null && item.getSeatCount() == uid) {
                return item;
            }
        }
        return null;
    }

    /** Lays the seats of the current room type out: the owner's seat centred on top, the guests in rows below. */
    public void applyMultiModeLayout() {
        int guests = Math.min(MicControllerManager.getMaxMicCount(), getMaxSeatCount());
        int columns = guests % 4 == 0 ? 4 : 3;
        int width = layoutWidth();
        int size = width / columns;
        for (int seat = 0; seat < micViewIds.length; seat++) {
            View view = findViewById(micViewIds[seat]);
            if (view == null) {
                continue;
            }
            if (seat > guests) {
                view.setVisibility(View.GONE);
                continue;
            }
            LayoutParams params = new LayoutParams(size, size);
            if (seat == 0) {
                params.leftMargin = (width - size) / 2;
                params.topMargin = 0;
            } else {
                params.leftMargin = ((seat - 1) % columns) * size;
                params.topMargin = (1 + (seat - 1) / columns) * size;
            }
            view.setLayoutParams(params);
        }
        layoutHelper.appliedSeats = guests;
        layoutHelper.appliedWidth = width;
    }

    private int layoutWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    /** Stops the seats' running animations, e.g. while the room's other page is shown. */
    public void pauseItems() {
        paused = true;
        for (int id : micViewIds) {
            View view = findViewById(id);
            if (view != null) {
                view.animate().cancel();
                view.clearAnimation();
            }
        }
    }

    public void resumeItems() {
        if (paused) {
            paused = false;
            invalidate();
        }
    }

    /** Remembers the applied layout, so callers can tell whether it has to be applied again. */
    public final class LayoutHelper {
        int appliedSeats = -1;
        int appliedWidth = -1;

        public boolean hasChanged() {
            return appliedSeats != Math.min(MicControllerManager.getMaxMicCount(), getMaxSeatCount())
                    || appliedWidth != layoutWidth();
        }

        /** Shows the seats of the applied layout. */
        public void show() {
            for (int seat = 0; seat < micViewIds.length; seat++) {
                View view = findViewById(micViewIds[seat]);
                if (view != null) {
                    view.setVisibility(seat <= appliedSeats ? View.VISIBLE : View.GONE);
                }
            }
            setVisibility(View.VISIBLE);
        }
    }

    /** The visible seat under a screen point, or null. */
    private View seatAtScreen(float rawX, float rawY) {
        int[] location = new int[2];
        for (int id : micViewIds) {
            View seat = findViewById(id);
            if (seat == null || seat.getVisibility() != View.VISIBLE) {
                continue;
            }
            seat.getLocationOnScreen(location);
            if (rawX >= location[0] && rawX < location[0] + seat.getWidth()
                    && rawY >= location[1] && rawY < location[1] + seat.getHeight()) {
                return seat;
            }
        }
        return null;
    }
}
