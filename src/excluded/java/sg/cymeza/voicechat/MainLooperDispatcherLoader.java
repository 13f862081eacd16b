/*
 * Supplies the main-thread dispatcher: it wraps a Handler on the main Looper. If no main Looper
 * exists it fails with IllegalStateException.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class MainLooperDispatcherLoader implements ModuleLoader {
    @Override
    public MainDispatcher instantiate(List<? extends ModuleLoader> loaders) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            // The list of other loaders is ignored, and a new dispatcher is built on each call.
            return new LooperHandlerDispatcher(HandlerFactory.createHandler(mainLooper));
        }
        throw new IllegalStateException("The main looper is not available");
    }

    @Override
    public String getName() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public int priority() {
        // Equals 2^30 - 1, which is half of Integer.MAX_VALUE rounded down.
        return 1073741823;
    }
}
