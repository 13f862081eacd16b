/*
 * Bridges a LiveData Observer to a Kotlin function, forwarding each changed value to callback.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class FragmentCallbackDispatcher implements androidx.lifecycle.Observer<Object> {
    /**
     * Picks a switch branch in onChanged; values other than 0 and 1 are accepted and fall to the
     * default branch.
     */
    public final int kind;
    public final Function1 callback;

    public FragmentCallbackDispatcher(final int kind, final Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * kind is fixed at construction. Every kind passes the result straight to callback.
     */
    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final Function1 callback = this.callback;
        switch (kind) {
            case 0: {
                // The callback's return value is discarded.
                callback.invoke(o);
                break;
            }
            case 1: {
                callback.invoke(o);
                break;
            }
            default: {
                callback.invoke(o);
                break;
            }
        }
    }

}
