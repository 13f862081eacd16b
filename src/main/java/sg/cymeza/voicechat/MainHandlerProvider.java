/*
 * Function0 that makes a new Handler bound to the main looper on each invoke; getOtherHandler
 * delegates to MainThreadBus.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class MainHandlerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }

    public static Handler getOtherHandler() {
        return MainThreadBus.getOtherHandler();
    }
}
