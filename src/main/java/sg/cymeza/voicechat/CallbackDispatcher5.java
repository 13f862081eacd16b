/*
 * Callback7 that passes each result unchanged to a Kotlin Function1. The type field selects a
 * branch, but all four branches invoke the callback with the same object. Only type 2 first reads
 * EyeMatchAvatarFragment.DEFAULT_INDEX.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment;

public final class CallbackDispatcher5 implements Callback7 {
    public final int type;
    public final Function1 callback;

    public CallbackDispatcher5(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object obj) {
        int i = this.type;
        if (i == 0) {
            this.callback.invoke(obj);
        } else if (i == 1) {
            this.callback.invoke(obj);
        } else if (i == 2) {
            // Reading the static field makes sure the fragment class is initialized
            int i2 = EyeMatchAvatarFragment.DEFAULT_INDEX;
            this.callback.invoke(obj);
        } else {
            this.callback.invoke(obj);
        }
    }
}
