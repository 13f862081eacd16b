package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

/** Raises numbered events to the handlers through the class's generated "$$Proxy", on the given handler's thread. */
public abstract class UiThreadEventController<T> implements RoomEventListener3<T> {
    protected String ClassName;
    private final Handler handler;

    public UiThreadEventController(Handler handler) {
        this.handler = handler;
    }

    public static void noOp() {
    }

    public static Boolean alwaysTrue() {
        return Boolean.TRUE;
    }

    public String getClassName() {
        if (this.ClassName == null) {
            this.ClassName = getClass().getName();
        }
        return this.ClassName;
    }

    @Override
    public void LogI(String tag, String message) {
        YYLog.info(tag, message);
    }

    @Override
    public void onEvent(int event) {
        onEvent(event, new Object[0]);
    }

    @Override
    public void onEvent(int event, Object... args) {
        String className = getClassName();
        RoomEventListener proxy = (RoomEventListener) RegistryHolder.map.get(className);
        if (proxy == null) {
            if (RegistryHolder.nameSet.contains(className)) {
                return;
            }
            try {
                proxy = (RoomEventListener) Class.forName(className + "$$Proxy").newInstance();
            } catch (ReflectiveOperationException e) {
                RegistryHolder.nameSet.add(className);
                return;
            }
            RegistryHolder.map.put(className, proxy);
        }
        proxy.onEvent(this, event, args);
    }

    public void onEventInUIThread(final int event, final Object... args) {
        if (Looper.myLooper() == handler.getLooper()) {
            onEvent(event, args);
        } else {
            handler.post(() -> onEvent(event, args));
        }
    }

    /** Raises the event when {@code allowed} yields true, otherwise runs {@code skipped}. */
    public void onEventInUIThread(int event, ValueProvider4<?> allowed, Runnable skipped, Object... args) {
        if (Boolean.TRUE.equals(allowed.get())) {
            onEventInUIThread(event, args);
        } else {
            skipped.run();
        }
    }
}
