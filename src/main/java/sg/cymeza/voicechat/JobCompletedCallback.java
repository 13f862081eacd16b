package sg.cymeza.voicechat;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completion callback that logs that the item-click job has completed; it ignores the throwable,
 * which may be null.
 */
public final class JobCompletedCallback implements Function1<Throwable, Unit> {
    @Override
    public final Unit invoke(@Nullable Throwable th) {
        LogFacade.info("OptionPopupWindow", "onItemClick job Completed!");
        return Unit.INSTANCE;
    }
}
