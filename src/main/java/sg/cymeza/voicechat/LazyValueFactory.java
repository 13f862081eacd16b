/*
 * Creates one of several values each time invoke is called, with the type code given at
 * construction picking which value is built.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.media.MediaCodec;
import android.os.Handler;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class LazyValueFactory implements Function0 {
    /**
     * Codes 0 to 6 have their own branches; any other value, including negatives, reaches the
     * default branch.
     */
    public final int type;

    public LazyValueFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new MediaCodec.BufferInfo();
            case 1:
                Application application = ApplicationHolder.application;
                // Initializes WorkManager for its side effect. The result is only Unit.
                WorkManagerFallback.initialize();
                return Unit.INSTANCE;
            case 2:
                return new ConcurrentHashMap();
            case 3:
                // A new list is copied from PendingList.items on each call, so later changes to
                // the source do not show in the returned copy.
                return new ArrayList(PendingList.items);
            case 4:
                return new HashMap();
            case 5:
                kotlin.Lazy lazyRamCheck = PerformanceHelper.lazyRamCheck;
                return DeviceCpuInfo.getMaxFreqMhz();
            case 6:
                try {
                    // Reads the static sCache field by reflection from the class ReflectionCache2
                    // supplies; a null class, a missing field, any thrown error, or a value that
                    // is not an ArrayMap all give null.
                    Class cls = (Class) ReflectionCache2.lazyClass.getValue();
                    Field declaredField = cls != null ? cls.getDeclaredField("sCache") : null;
                    if (declaredField != null) {
                        declaredField.setAccessible(true);
                    }
                    Object obj = declaredField != null ? declaredField.get(null) : null;
                    if (obj instanceof ArrayMap) {
                        return (ArrayMap) obj;
                    }
                } catch (Throwable unused) {
                }
                return null;
            default:
                // Each call starts another MediaTaskThread and returns a Handler on that thread's
                // looper.
                MediaTaskThread mediaTaskThread = new MediaTaskThread("thread_app_runtime_calculate");
                mediaTaskThread.start();
                return new Handler(mediaTaskThread.getLooper());
        }
    }
}
