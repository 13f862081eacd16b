/*
 * Function0 whose kind picks what invoke returns: 0 gives Unit, 1 a new Handler on the main
 * looper, 2 a new ObjectCacheBean built with StorageUtils' duration, 3 a new AtomicBoolean set to
 * false, and any other kind a new empty ArrayList.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SuppliedValueFactory implements Function0 {
    public final int kind;

    public SuppliedValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                kotlin.Lazy<Handler> lazyHolder = MainThreads.handlerLazy;
                return new Handler(Looper.getMainLooper());

            case 2:
                return new ObjectCacheBean<>(StorageUtils.INSTANCE.getDuration());

            case 3:
                return new AtomicBoolean(false);

            default:
                return new ArrayList<>();
        }
    }
}
