package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.account.AccountManagerActivity;
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment;

/**
 * Every type forwards the result to the wrapped function the same way.
 */
public final class DispatchingCallback3 implements Callback7 {
    public final int type;
    public final Function1 callback;

    /**
     * The function must not be null, because onResult calls it without a check.
     */
    public DispatchingCallback3(int i, Function1 function1) {
        this.type = i;
        this.callback = function1;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.type;
        Function1 function1 = this.callback;
        switch (i) {
            case 0:
                function1.invoke(obj);
                return;
            case 1:
                MultiRoomThemeFragment.Companion companion = MultiRoomThemeFragment.Companion;
                function1.invoke(obj);
                return;
            default:
                function1.invoke(obj);
                return;
        }
    }
}
