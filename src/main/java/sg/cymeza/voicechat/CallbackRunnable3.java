/*
 * Runnable that invokes the wrapped Kotlin Function1 with a null argument and ignores its result.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable3 implements Runnable {
    public final Function1 callback;

    public CallbackRunnable3(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.invoke(null);
    }
}
