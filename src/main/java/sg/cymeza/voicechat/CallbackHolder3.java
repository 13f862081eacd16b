/*
 * Holds one Kotlin single-argument function, fixed at construction, with no other behavior.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder3 {
    public final Function1 callback;

    public CallbackHolder3(Function1 callback) {
        this.callback = callback;
    }
}
