/*
 * Callback7 that passes each result unchanged to its Function1. Every branch of the type switch,
 * including any unlisted value, ends in the same invoke call, so type does not change what is
 * handed on.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.audience.fragment.FriendsListFragment;
import sg.dalvadex.live.home.tab.home.HomeTabFragment;

public final class SwitchCallback2 implements Callback7 {
    public final Function1 callback;
    public final int type;

    /**
     * A null callback fails with NullPointerException only when a result arrives, not here.
     */
    public SwitchCallback2(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object obj) {
        int type = this.type;
        Function1 callback = this.callback;
        switch (type) {
            case 0:
                int friendsState = FriendsListFragment.DEFAULT_STATE;
                callback.invoke(obj);
                break;
            case 1:
                int homeState = HomeTabFragment.DEFAULT_STATE;
                callback.invoke(obj);
                break;
            case 2:
                callback.invoke(obj);
                break;
            case 3:
                callback.invoke(obj);
                break;
            default:
                callback.invoke(obj);
                break;
        }
    }
}
