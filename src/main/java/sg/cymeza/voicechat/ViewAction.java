package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Work to run for a view once it is ready: a runnable first, then a callback; either may be absent. */
public final class ViewAction {
    public final Runnable runnable;
    public final Function0<Unit> callback;

    public ViewAction(Runnable runnable, Function0<Unit> callback) {
        this.runnable = runnable;
        this.callback = callback;
    }
}
