/*
 * A no-argument Kotlin function that calls UserReportManager.cancelReport with 2, the post's id
 * and an empty string map, then returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.list.struct.PostInfoStruct;

public final class PostReportAction implements Function0 {
    public final PostInfoStruct postInfo;

    public PostReportAction(final PostInfoStruct postInfo) {
        this.postInfo = postInfo;
    }

    @Override
    public Unit invoke() {
        UserReportManager.cancelReport(2, postInfo.getPostId(), java.util.Collections.<String, String>emptyMap());
        return Unit.INSTANCE;
    }
}
