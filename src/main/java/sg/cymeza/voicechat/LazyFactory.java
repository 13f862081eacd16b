package sg.cymeza.voicechat;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyManager;
import sg.dalvadex.live.match.eye.notify.EyeMatchInviteCallback;

/**
 * Kind 0 returns a new ArrayList on each call. Any other kind returns a new
 * EyeMatchInviteCallback (the eye-match manager's invite push callback).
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
            EyeMatchNotifyManager instance = EyeMatchNotifyManager.INSTANCE;
            return new EyeMatchInviteCallback();
        }
        return new ArrayList();
    }
}
