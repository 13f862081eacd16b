/*
 * Callable whose result is whatever EnvCheck.isReady returns at call time.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    @Override
    public final Object call() {
        return EnvCheck.isReady();
    }
}
