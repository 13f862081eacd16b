/*
 * Builds a new ExpressionTabViewLayout with arguments 3 and null each time it is invoked.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ExpressionTabLayoutFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ExpressionTabViewLayout(3, null);
    }
}
