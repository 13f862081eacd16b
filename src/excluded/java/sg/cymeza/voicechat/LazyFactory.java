package sg.cymeza.voicechat;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyManager;
import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyManager$callback$2$1;

/**
 * Kind 0 returns a new ArrayList on each call. Any other kind returns a new
 * EyeMatchNotifyManager$callback$2$1.
 */
public final class LazyFactory implements Function0 {
    public final int kind;

    public LazyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            // Reading INSTANCE forces EyeMatchNotifyManager to initialize before the callback is
            // built.
            NotifyManagerInstance instance = EyeMatchNotifyManager.INSTANCE;
            return new EyeMatchNotifyManager$callback$2$1();
        }
        return new ArrayList();
    }
}
