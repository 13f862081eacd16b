/*
 * Adapts the holder's onItemClick to a Kotlin Function0 and returns Unit.INSTANCE, as a Function0
 * with no result requires.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Function0Adapter implements Function0 {
    public final ItemClickHandler holder;

    public Function0Adapter(ItemClickHandler holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // onItemClick is read from the holder at call time, so a reassigned handler takes effect
        // without a new adapter.
        this.holder.onItemClick.invoke();
        return Unit.INSTANCE;
    }
}
