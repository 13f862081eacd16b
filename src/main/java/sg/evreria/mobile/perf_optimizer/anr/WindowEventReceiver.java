package sg.evreria.mobile.perf_optimizer.anr;

import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.InputChannel;
import android.view.InputEvent;
import android.view.InputEventReceiver;
import android.view.KeyEvent;

import java.io.PrintWriter;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import sg.cymeza.voicechat.InputEventUtil;

/**
 * Routes framework input callbacks to handleInputEvent and handleKeyEvent. Focus, touch-mode,
 * pointer-capture and drag signals are packed into synthetic key events.
 */
public abstract class WindowEventReceiver extends InputEventReceiver {
    public boolean disposed;

    public WindowEventReceiver(InputChannel inputChannel, Looper looper) {
        super(inputChannel, looper);
    }

    @Override
    public void dispose() {
        // Set before the superclass dispose, so the guarded helpers below stop calling into the
        // receiver from then on.
        disposed = true;
        super.dispose();

        Log.w("WindowEventReceiver", "InputEventReceiver dispose in " + Thread.currentThread().getName());
    }

    @Override
    public void dump(String prefix, PrintWriter writer) {
        Log.e("WindowEventReceiver", "dump WindowEventReceiver");
    }

    public abstract void handleInputEvent(InputEvent event, int sequenceID);

    public abstract void handleKeyEvent(int sequenceID, KeyEvent event);


    @Override
    public void onInputEvent(InputEvent inputEvent) {
        handleInputEvent(inputEvent, InputEventUtil.getSequence(inputEvent));
    }

    /** The no-argument callback of older platforms; their base consumed the batch at once. */
    public void onBatchedInputEventPending() {
        consumeBatchedInputEvents(-1);
    }

    @Override
    public void onBatchedInputEventPending(int id) {
        super.onBatchedInputEventPending(id);
    }

    /** The vendor base's peekEvent where the ROM has it, else whether input is probably pending. */
    public boolean peekEvent() {
        try {
            return (boolean) superMethod("peekEvent", MethodType.methodType(boolean.class)).invoke(this);
        } catch (Throwable e) {
            return probablyHasInput();
        }
    }

    /** A handle on a vendor method of InputEventReceiver that the SDK does not declare; throws when the ROM lacks it. */
    private static MethodHandle superMethod(String name, MethodType type) throws ReflectiveOperationException {
        return MethodHandles.lookup().findSpecial(InputEventReceiver.class, name, type, WindowEventReceiver.class);
    }

    /**
     * The deviceId argument is ignored, so both overloads hand events on the same way.
     */
    public void onInputEvent(InputEvent inputEvent, int deviceId) {
        handleInputEvent(inputEvent, InputEventUtil.getSequence(inputEvent));
    }


    @Override
    public void onTouchModeChanged(boolean inTouchMode) {
        sendKeyEvent(3842, inTouchMode ? 1 : 0, 0, 0);
    }

    @Override
    public void onFocusEvent(boolean hasFocus) {
        onFocusEvent(hasFocus, false);
    }

    public void onFocusEvent(boolean hasFocus, boolean inTouchMode) {
        // Booleans are sent as 1 or 0. This overload also carries the touch mode, which the
        // single-argument override always sends as 0.
        sendKeyEvent(3841, hasFocus ? 1 : 0, inTouchMode ? 1 : 0, 0);
    }

    @Override
    public void onPointerCaptureEvent(boolean enabled) {
        sendKeyEvent(3844, enabled ? 1 : 0, 0, 0);
    }

    public void onDragEvent(boolean isExiting, float x, float y) {
        // Coordinates travel as raw float bits in int fields. Handlers must use
        // Float.intBitsToFloat to get the floats back.
        sendKeyEvent(3843, isExiting ? 1 : 0, Float.floatToIntBits(x), Float.floatToIntBits(y));
    }

    /** Hands the flag to the vendor base's setImprovementEvent; a ROM without it has nothing to improve. */
    public void setImprovementEvent(boolean enabled) {
        try {
            superMethod("setImprovementEvent", MethodType.methodType(void.class, boolean.class)).invoke(this, enabled);
        } catch (Throwable e) {
            Log.w("WindowEventReceiver", "setImprovementEvent not supported: " + e);
        }
    }

    public void setImprovementEvent(boolean enabled, float x, float y) {
        try {
            superMethod("setImprovementEvent", MethodType.methodType(void.class, boolean.class, float.class, float.class)).invoke(this, enabled, x, y);
        } catch (Throwable e) {
            Log.w("WindowEventReceiver", "setImprovementEvent not supported: " + e);
        }
    }

    /** The vendor focus callback: handed to the vendor base where the ROM has it, else to the SDK's onFocusEvent. */
    public void onFocusEventEx(int sequence, boolean hasFocus, long value) {
        try {
            superMethod("onFocusEventEx", MethodType.methodType(void.class, int.class, boolean.class, long.class)).invoke(this, sequence, hasFocus, value);
        } catch (Throwable e) {
            onFocusEvent(hasFocus);
        }
    }

    @Override
    public IBinder getToken() {
        return super.getToken();
    }

    @Override
    public boolean probablyHasInput() {
        return super.probablyHasInput();
    }


    /**
     * code goes in the key-code field, repeat in repeat, arg1 in metaState and arg2 in deviceId.
     * Handlers must read the values back from those fields.
     */
    public final void sendKeyEvent(int code, int repeat, int arg1, int arg2) {
        // Synthetic key event carrying the signal in its fields; the action is a fixed marker value.
        final KeyEvent event = new KeyEvent(0L, 0L, 1111638594, code, repeat, arg1, arg2, 0);
        handleKeyEvent(InputEventUtil.getSequence(event), event);
    }

    /**
     * After dispose nothing is reported, so late calls never reach a released receiver.
     */
    public final void reportTimelineIfEnabled(int sequence, long time0, long time1) {
        if (!disposed) {
            reportTimeline(sequence, time0, time1);
        }
    }

    /**
     * After dispose nothing is finished. Callers get no sign that the event was dropped.
     */
    public final void finishInputEventIfActive(InputEvent event, boolean handled) {
        if (!disposed) {
            finishInputEvent(event, handled);
        }
    }
}
