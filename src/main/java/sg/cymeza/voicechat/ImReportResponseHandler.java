/*
 * A Kotlin callback for the IM report response. It emits the result into the reporter's flag, sets
 * the reporter's enabled field to false and logs the outcome.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImReportResponseHandler implements Function1 {
    public final FlagState reporter;

    @Override
    public final Object invoke(Object arg1) {
        Boolean success = (Boolean)arg1;
        // A null argument throws NullPointerException on unboxing, before anything is emitted.
        boolean succeeded = success;
        ImReportResponseHandler reportHandler = this;
        FlagState reporter = reportHandler.reporter;
        BaseViewModel.emitValue(reporter.mutableFlag, success);
        reporter.enabled = false;
        LogFacade.info("im_report-info", "reportIMMessages response : " + succeeded);
        return Unit.INSTANCE;
    }

    public ImReportResponseHandler(FlagState reporter) {
        super();
        this.reporter = reporter;
    }
}
