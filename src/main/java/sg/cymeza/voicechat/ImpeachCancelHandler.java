/*
 * A shared, stateless callback that ignores its argument, logs a warning and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImpeachCancelHandler implements Function1 {
    public static final ImpeachCancelHandler INSTANCE = new ImpeachCancelHandler();

    @Override
    public final Object invoke(Object obj) {
        AppLog.warn("UserReportRepository", "impeachThisUser() invokeOnCancellation");
        return Unit.INSTANCE;
    }
}
