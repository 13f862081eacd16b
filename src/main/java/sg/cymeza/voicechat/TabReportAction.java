/*
 * Reports page event "1" for the given tab index, then selects that tab on the home bottom
 * component, returning Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.home.component.HomeBottomComponent;
import sg.dalvadex.live.home.tabfun.report.HomeBottomTabReporter;

public final class TabReportAction implements Function0 {
    public final HomeBottomComponent component;
    public final int tabIndex;

    public TabReportAction(HomeBottomComponent component, int tabIndex) {
        this.component = component;
        this.tabIndex = tabIndex;
    }

    @Override
    public final Object invoke() {
        HomeBottomComponent this$0 = component;
        this$0.getClass();
        HomeBottomTabReporter reporter = HomeBottomTabReporter.INSTANCE;
        int i = tabIndex;
        // Reporting precedes selection, so the event is already sent if selectTab throws.
        reporter.reportPage("1", i);
        this$0.selectTab(i, true, false);
        return Unit.INSTANCE;
    }
}
