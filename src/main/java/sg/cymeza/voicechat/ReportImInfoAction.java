/*
 * Kotlin no-argument action that passes the fixed code 18 and the stored position to
 * ReportUtils.reportImInfoSimple, then returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.imchat.chat.view.TimelineFragment;

/**
 * 上报IM信息行为
 */
public final class ReportImInfoAction implements Function0 {

    public final int position;

    public ReportImInfoAction(int position) {
        this.position = position;
    }

    @Override
    public final Object invoke() {
        int idle = TimelineFragment.SCROLL_STATE_IDLE;
        ReportUtils.reportImInfoSimple(18, this.position);
        return Unit.INSTANCE;
    }
}
