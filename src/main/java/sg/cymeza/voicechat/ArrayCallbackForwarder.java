/*
 * Moves rhythm-pattern callbacks onto the owner's UI handler. A changed pattern is posted as a
 * ListEventRunnable with its count, and a newly set pattern is turned into a list of Integer and
 * given to the room listener.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.dalvadex.live.room.IRoomListener;

import android.os.Handler;

public final class ArrayCallbackForwarder implements ForegroundNotification.PatternCallback {
    public final ControllerHolder owner;

    public ArrayCallbackForwarder(ControllerHolder ref) {
        this.owner = ref;
    }

    @Override
    public final void onPatternChanged(int[] rhythm, int count) {

        Handler handler = this.owner.getUiHandler();

        handler.post(new ListEventRunnable(this.owner, rhythm, count));
    }

    @Override
    public final void onPatternSet(int[] rhythm) {

        Handler handler = this.owner.getUiHandler();
        final ControllerHolder holder = this.owner;

        // A newly set list of mic uids goes to the room listener on the UI thread.
        handler.post(() -> {
            IRoomListener listener = holder.getRoomListener();
            // The listener is looked up when the runnable runs, not when it is posted, so one
            // cleared in between is skipped; a null array is dropped as well.
            if (listener == null || rhythm == null) {
                return;
            }
            ArrayList<Integer> mics = new ArrayList<>(rhythm.length);
            for (int uid : rhythm) {
                mics.add(uid);
            }
            listener.onMicListUpdated(mics);
        });
    }
}
