package sg.cymeza.voicechat;

import android.database.Cursor;
import android.os.SystemClock;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import sg.dalvadex.live.room.controllers.micconnect.MicController;
import sg.dalvadex.live.room.stat.AudienceLiveStatBase;
import sg.dalvadex.live.room.stat.BaseLiveStat;
import sg.dalvadex.mediasdk.MediaSdkManager;

/**
 * One class serves four interfaces, and the type of target depends on which one is called. A
 * mismatched target fails with ClassCastException.
 */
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
        eventStore.getClass();
        // Each row records a drop with MAX_RETRIES_REACHED, using column 0 as an int and column 1
        // as a string. The cursor is not closed here.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            eventStore.recordDroppedEvent(i, LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    @Override
    public final Object get() {
        // True only when the controller mode is 2.
        return Boolean.valueOf(((MicController) this.target).getControllerMode() == 2);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((CameraControlHandler.TorchTask) this.target).control.torch.enableTorch(completer, true);
        // CallbackToFutureAdapter uses this string only as a debug label for the future.
        return "TorchOn";
    }

    @Override
    public final void refresh() {
        ControllerHolder controllerHolder = (ControllerHolder) this.target;
        String tag = ControllerHolder.TAG;
        AudienceLiveStatBase stat = AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass);
        // Timing is recorded only while the stat is running. The start time of the leave call is
        // stored in eventCounter.
        if (stat.running) {
            long uptimeMillis = SystemClock.uptimeMillis();
            AudienceLiveStatBase.eventCounter.set(uptimeMillis);
            // getAndSet(0) clears the queued time so it is counted only once.
            long andSet = AudienceLiveStatBase.sessionCounter.getAndSet(0L);
            if (andSet > 0) {
                stat.liveStat.lastSdkLeaveChannelInQueueTs = (short) (uptimeMillis - andSet);
            }
            BaseLiveStat.recordTimestamp(stat.liveStat.lastSdkLeaveChannelExecTs, "lastSdkLeaveChannelExecTs");
            AppLog.info(AudienceLiveStatBase.logTag, "markLastSdkLeaveChannelExecBegin");
        }
        ((MediaSdkManager) controllerHolder.getMediaManager()).leaveChannel(true);
        AudienceLiveStatBase doneStat = AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass);
        if (doneStat.running) {
            long andSet2 = AudienceLiveStatBase.eventCounter.getAndSet(0L);
            // The exec time is recorded only if a start time was stored, and reading it clears the
            // counter.
            if (andSet2 > 0) {
                doneStat.liveStat.lastSdkLeaveChannelExecTs = (short) (SystemClock.uptimeMillis() - andSet2);
                BaseLiveStat.recordTimestamp(doneStat.liveStat.lastSdkLeaveChannelExecTs, "lastSdkLeaveChannelExecTs");
                AppLog.info(AudienceLiveStatBase.logTag, "markLastSdkLeaveChannelExecDone");
            }
        }
    }
}
