/*
 * Callback that captures a post's id, content, extra text and a flag, then passes them with the
 * received PostEditReporter to PostEditReporter.applyPublishResult.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.report.PostEditReporter;

public final class ReportPostEditAction implements Function1 {
    public final String postId;
    public final String content;
    public final String extra;
    public final boolean flag;

    public ReportPostEditAction(
        String postId,
        String content,
        String extra,
        boolean flag
    ) {
        this.postId = postId;
        this.flag = flag;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {

        String extraValue = this.extra;
        PostEditReporter reporter = (PostEditReporter)value;



        // The static call takes the flag before content and extra, unlike the constructor's order.
        return PostEditReporter.applyPublishResult(this.postId, this.flag, this.content, extraValue, reporter);
    }
}
