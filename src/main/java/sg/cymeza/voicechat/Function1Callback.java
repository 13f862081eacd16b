/*
 * Adapts a Kotlin Function1 to Callback7: each onResult passes its result unchanged to the wrapped
 * function and drops whatever the function returns.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment;

public final class Function1Callback implements Callback7 {
    public final Function1 callback;

    public Function1Callback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        int permissionState = BaseAlbumFragment.DEFAULT_PERMISSION_STATE;
        this.callback.invoke(result);
    }
}
