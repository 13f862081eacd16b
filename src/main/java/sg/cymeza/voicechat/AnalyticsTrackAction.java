/*
 * When invoked, passes true to the stored callback, then reports an event with action "2" and type
 * "40", and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnalyticsTrackAction implements Function0 {
    public final Function1 callback;

    public AnalyticsTrackAction(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The callback runs first, so an exception thrown there means no report is sent.
        this.callback.invoke(Boolean.TRUE);
        DialogShownReporter reporter = new DialogShownReporter();
        reporter.setAction("2");
        reporter.setType("40");
        reporter.reportCommon();
        return Unit.INSTANCE;
    }
}
