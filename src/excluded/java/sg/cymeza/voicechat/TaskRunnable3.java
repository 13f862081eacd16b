package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.MediaFormat;

import androidx.camera.core.CameraControl;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facebook.internal.FetchedAppSettingsManager;

/**
 * One runnable for several tasks, chosen by kind. first and second are cast per kind, so a
 * mismatched pair throws ClassCastException.
 */
public final class TaskRunnable3 implements Runnable {

    public final Object first;
    public final int kind;
    public final Object second;

    public TaskRunnable3(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final CaptureOptionsApplier applier = (CaptureOptionsApplier) this.first;
                final CallbackToFutureAdapter.Completer<Void> newCompleter = (CallbackToFutureAdapter.Completer) this.second;
                // The previous completer fails with OperationCanceledException before the new one
                // is stored, so at most one is pending.
                applier.cancelled = true;
                final CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                final CallbackToFutureAdapter.Completer<Void> previous = applier.completer;
                if (previous != null) {
                    previous.setException(operationCanceledException);
                    applier.completer = null;
                }
                applier.completer = newCompleter;
                // The session is asked to apply only when ready, and cancelled is cleared once the
                // listener is attached. Otherwise cancelled stays true.
                if (applier.ready) {
                    final SessionManager3 sessionManager3 = applier.session;
                    sessionManager3.getClass();
                    FutureUtils.asFuture(CallbackToFutureAdapter.getFuture(new ProfileBioResultCallback(sessionManager3))).addListener(new DelayedPostRunnable(applier, 1), applier.executor);
                    applier.cancelled = false;
                    return;
                }
                return;
            // Kind 1 wraps the media format and hands it to onInputData.
            case 1:
                EncoderCallback2 callback = (EncoderCallback2) this.first;
                MediaFormat mediaFormat = (MediaFormat) this.second;
                int i = ((EncoderImpl.y) null).f;
                callback.onInputData(new CallbackDelegate2(mediaFormat));
                return;
            // Kind 2 reports success to the settings callback.
            case 2:
                FetchedAppSettingsManager.z settingsCallback = (FetchedAppSettingsManager.z) this.first;
                FetchedAppSettingsManager manager = FetchedAppSettingsManager.z_4;
                settingsCallback.onSuccess();
                return;
            // Any other kind creates the given notification channel.
            default:
                ((NotificationManager) this.first).createNotificationChannel((NotificationChannel) this.second);
                return;
        }
    }
}
