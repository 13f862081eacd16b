/*
 * Three unrelated static helpers: integer scaling, a read-only map snapshot, and a listener
 * notification shortcut.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MiscUtils2 {
    /**
     * Multiplies before dividing, so fractions of the ratio are not lost early. For example, value
     * 7 with 3/2 and offset 1 gives 21 / 2 = 10, plus 1, which is 11. Division truncates toward
     * zero, and the product wraps if it exceeds the int range.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return (((value * numerator) / denominator) + offset);
    }

    /**
     * Copies the map first, so later changes to the source map do not show through the returned
     * view.
     */
    public static Map unmodifiableCopy(HashMap<?, ?> map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static void notifySubscriptionsChanged(SubscriptionChangeListener listener) {
        listener.onSubscriptionsChanged();
    }
}
