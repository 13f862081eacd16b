/*
 * Function1 that carries one home room tab's report values and, when invoked with a
 * HomeRoomTabReporter, passes them with that reporter to HomeRoomTabReporter.INSTANCE.reportTo,
 * then returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.home.tabfun.report.HomeRoomTabReporter;

public final class HomeRoomTabReportCallback implements Function1 {
    public final int tabIndex;
    public final String tabName;
    public final String extra;
    public final int source;
    public final String pageName;

    /**
     * The constructor takes the index before the name, but reportTo takes the name first; keep
     * each order when changing either signature.
     */
    public HomeRoomTabReportCallback(int tabIndex, String tabName, int source, String extra, String pageName) {
        this.tabName = tabName;
        this.tabIndex = tabIndex;
        this.source = source;
        this.extra = extra;
        this.pageName = pageName;
    }

    @Override
    public final Object invoke(Object p1) {
        String page = pageName;
        // The argument must be a HomeRoomTabReporter; reportTo fills its fields and Unit is returned.
        HomeRoomTabReporter reporter = (HomeRoomTabReporter) p1;
        String tab = tabName;
        int index = tabIndex;
        int src = source;
        String ex = extra;

        HomeRoomTabReporter.INSTANCE.reportTo(
                tab,
                index,
                src,
                ex,
                page,
                reporter
        );
        return kotlin.Unit.INSTANCE;
    }
}
