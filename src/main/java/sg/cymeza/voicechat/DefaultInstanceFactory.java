/*
 * Function0 factory that calls HighlightState.getInstance() and returns a new DefaultHighlight on
 * each call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class DefaultInstanceFactory implements Function0 {
    @Override
    public final Object invoke() {
        HighlightState.getInstance();
        return new DefaultHighlight();
    }
}
