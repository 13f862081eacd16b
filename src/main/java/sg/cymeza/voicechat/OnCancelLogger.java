/*
 * Stateless function object shared through INSTANCE. It logs a fixed cancellation warning, ignores
 * its cause argument and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnCancelLogger implements Function1 {
    public static final OnCancelLogger INSTANCE = new OnCancelLogger();

    @Override
    public final Object invoke(Object cause) {
        AppLog.warn("UserReportRepository", "impeachForPost() invokeOnCancellation");
        return Unit.INSTANCE;
    }
}
