/*
 * Kotlin callback that applies the stored reason, flag and type to the PostDetailReporter it
 * receives, through PostDetailReporter.applyHi, and returns that result. Note that the constructor
 * takes the type first.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.report.PostDetailReporter;

public final class PostReportAction2 implements Function1 {
    public final String reportReason;
    public final boolean flag;
    public final int reportType;

    public PostReportAction2(int i, String str, boolean flag) {
        this.reportReason = str;
        this.flag = flag;
        this.reportType = i;
    }

    @Override
    public final Object invoke(Object obj) {
        return PostDetailReporter.applyHi(this.reportReason, this.flag, this.reportType, (PostDetailReporter) obj);
    }
}
