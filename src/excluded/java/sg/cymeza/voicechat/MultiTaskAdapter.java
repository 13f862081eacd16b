/*
 * One object serves four unrelated callback interfaces over a single untyped target. Each method
 * casts target to a different type: a LocalEventStore, a MicController, a torch task or a
 * ControllerHolder. An instance is therefore usable only through the interface that matches the
 * object it was built with, and any other method throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

public final class MultiTaskAdapter implements CallbackToFutureAdapter.Resolver, LocalEventStore.Transform, Refreshable, ValueProvider4 {
    public final Object target;

    public MultiTaskAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        LocalEventStore eventStore = (LocalEventStore) this.target;
        Cursor cursor = (Cursor) obj;
        EventEncoding encoding = LocalEventStore.DEFAULT_ENCODING;
        // getClass() forces a NullPointerException here when target is null, before any row is
        // read.
        eventStore.getClass();
        while (cursor.moveToNext()) {
            // Column 0 must hold an int and column 1 a string; each row records one dropped event
            // for the reason MAX_RETRIES_REACHED.
            int i = cursor.getInt(0);
            eventStore.recordDroppedEvent(i, LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    @Override
    public final Object get() {
        // The result is true only when the controller mode equals 2.
        return Boolean.valueOf(((MicController) this.target).getControllerMode() == 2);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((CameraControlHandler.TorchTask) this.target).control.torch.enableTorch(completer, true);
        // CallbackToFutureAdapter uses the returned string only as a label for the future.
        return "TorchOn";
    }

    @Override
    public final void refresh() {
        // A new LeaveChannelTask is built on every refresh, so nothing carries over between calls.
        new LeaveChannelTask((ControllerHolder) this.target).invoke();
    }
}
