/*
 * Forwards each result unchanged to a Kotlin function. The type only decides whether
 * MultiRoomThemeFragment.Companion is read first, and all three branches end in the same invoke
 * call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.account.AccountManagerActivity;
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment;

public final class DispatchingCallback3 implements Callback7 {
    public final int type;
    public final Function1 callback;

    /**
     * A null callback makes every onResult call throw NullPointerException.
     */
    public DispatchingCallback3(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        int type = this.type;
        Function1 callback = this.callback;
        switch (type) {
            case 0:
                callback.invoke(result);
                return;
            case 1:
                MultiRoomThemeFragment.Companion companion = MultiRoomThemeFragment.Companion;
                callback.invoke(result);
                return;
            default:
                callback.invoke(result);
                return;
        }
    }
}
