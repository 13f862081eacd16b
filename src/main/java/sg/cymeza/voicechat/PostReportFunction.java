/*
 * Captures report arguments so a PostDetailReporter can be supplied later. invoke casts its
 * argument to PostDetailReporter and passes it, with the stored keys, number, time, type and
 * enabled flag, to PostDetailReporter.applyReport, then returns that result.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.report.PostDetailReporter;

public final class PostReportFunction implements Function1 {

    public final String firstKey;

    public final String secondKey;

    public final Integer number;

    public final long time;

    public final int type;

    public final boolean enabled;

    public PostReportFunction(String str, String str2, Integer num, boolean enabled, long time, int type) {
        this.firstKey = str;
        this.secondKey = str2;
        this.number = num;
        this.time = time;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean enabled = this.enabled;
        // Any other argument type throws ClassCastException.
        PostDetailReporter postDetailReporter = (PostDetailReporter) obj;
        return PostDetailReporter.applyReport(this.firstKey, this.secondKey, this.number, this.time, this.type, enabled, postDetailReporter);
    }
}
