/*
 * Runnable that stores three arguments with an int code and, when run, sends them to one of three
 * fixed actions: a screen-flash step for a capture pipeline, EncoderImpl.z, or
 * NativeAppLoginMethodHandler.z. The type each argument must have depends on the code, so whoever
 * creates the task must pass objects of the matching types.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchTask3 implements Runnable {
    public final int code;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The code is the second parameter, not the first; the first object becomes arg1.
     */
    public DispatchTask3(Object obj, int i, Object obj2, Object obj3) {
        this.code = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    public final void run() {
        int i = this.code;
        Object obj = this.arg3;
        Object obj2 = this.arg2;
        Object obj3 = this.arg1;
        switch (i) {
            case 0:
                CapturePipeline.FlashTask task = (CapturePipeline.FlashTask) obj3;
                AtomicReference atomicReference = (AtomicReference) obj2;
                CallbackToFutureAdapter.z completer = (CallbackToFutureAdapter.z) obj;
                task.getClass();
                Logger7.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                long currentTimeMillis = System.currentTimeMillis();
                // The flash deadline is three seconds after now, in milliseconds: at a current
                // time of 1,000 ms it is 4,000 ms.
                long toMillis = TimeUnit.SECONDS.toMillis(3) + currentTimeMillis;
                ScreenFlashUi.Listener listener = (ScreenFlashUi.Listener) atomicReference.get();
                task.screenFlash.apply(toMillis, listener);
                completer.y(null);
                return;
            case 1:
                EncoderImpl.z((EncoderImpl) obj3, (List) obj2, (Runnable) obj);
                return;
            // Any code other than 0 or 1 takes this branch.
            default:
                NativeAppLoginMethodHandler.z((NativeAppLoginMethodHandler) obj3, (LoginClient.Request) obj2, (Bundle) obj);
                return;
        }
    }
}
