/*
 * Runnable whose run method switches on kind and casts first and second to the types that kind
 * expects. Callers must pair each kind with matching objects, or the casts throw
 * ClassCastException.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.internal.encoder.EncoderImpl;

import java.util.Map;

import sg.dalvadex.live.protocol.room.PSC_DenyAnchorNfy;
import sg.dalvadex.live.room.handup.HangUpTipComponent;
import sg.dalvadex.live.room.handup.HangUpTipComponent$enterUpdateCallback$1;

// Runnable doing one of three tasks picked by kind: deliver a result to an observer,
// remove a listener from an encoder's map, or pass a deny-anchor push to the hang-up tip component.
public final class KeyedTaskRunnable implements Runnable {
    /**
     * 0 delivers a result, 1 removes a listener, and any other value handles the deny push.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public KeyedTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            ObservableValue4.ObserverWrapper observerWrapper = (ObservableValue4.ObserverWrapper) this.first;
            ObservableValue4.Result2 result = (ObservableValue4.Result2) this.second;
            // A result that reaches an observer which is no longer active is dropped without any
            // callback.
            if (observerWrapper.active.get()) {
                Throwable error = result.error;
                // A null error means success, so the value goes to onSuccess; otherwise the error
                // goes to onError.
                boolean isOk = error == null;
                StateObservable.Listener delegate = observerWrapper.observer;
                if (isOk) {
                    if (error != null) {
                        throw new IllegalStateException("Result contains an error. Does not contain a value.");
                    }
                    delegate.onSuccess(result.value);
                } else {
                    delegate.onError(error);
                }
            }
        } else if (this.kind == 1) {
            Map listeners = ((EncoderImpl.z) this.first).z;
            // second is removed as a key from the map read off first.
            listeners.remove((StateObservable.Listener) this.second);
        } else {
            HangUpTipComponent$enterUpdateCallback$1.handlePush(
                    (PSC_DenyAnchorNfy) this.first,
                    (HangUpTipComponent) this.second);
        }
    }
}
