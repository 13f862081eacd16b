/*
 * Passes each result to the wrapped Function1 unchanged. Both branches of kind invoke the same
 * callback with the same object.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.audience.fragment.FriendsListFragment;

public final class FunctionCallback3 implements Callback7 {
    public final Function1 callback;
    public final int kind;

    public FunctionCallback3(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        Function1 callback = this.callback;
        if (kind != 0) {
            callback.invoke(obj);
            return;
        }
        int i = FriendsListFragment.DEFAULT_STATE;
        callback.invoke(obj);
    }
}
