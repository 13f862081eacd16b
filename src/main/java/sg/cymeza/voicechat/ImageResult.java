package sg.cymeza.voicechat;

import java.io.Closeable;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A handle on a loaded value; closing it releases the value once, after which get() gives null. */
public final class ImageResult<T> implements Closeable {
    /** Closes values that are Closeable and leaves others alone. */
    public static final Function1<Object, Unit> defaultReleaser = value -> {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException ignored) {
            }
        }
        return Unit.INSTANCE;
    };

    private T value;
    private final Function1<? super T, Unit> releaser;

    public ImageResult(T value, Function1<? super T, Unit> releaser) {
        this.value = value;
        this.releaser = releaser;
    }

    public synchronized T get() {
        return value;
    }

    public synchronized boolean isValid() {
        return value != null;
    }

    @Override
    public void close() {
        T released;
        synchronized (this) {
            released = value;
            value = null;
        }
        if (released != null) {
            releaser.invoke(released);
        }
    }
}
