package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.preview.PicturePreviewFragment;
import sg.dalvadex.live.post.report.PostDetailReporter;
import sg.dalvadex.live.post.widget.PostSayHiChatView;

public final class LambdaAction implements Function0 {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The arguments arrive as (value, kind, target), not in field order.
     */
    public LambdaAction(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        int i2 = this.value;
        Object obj = this.target;
        // With kind 0 the target must be a String passed to reportHi. Any other kind needs a
        // PostSayHiChatView target.
        switch (i) {
            case 0:
                int i3 = PicturePreviewFragment.DEFAULT_INDEX;
                PostDetailReporter.reportHi((String) obj, i2, true);
                break;
            default:
                int i4 = PostSayHiChatView.STATE_DEFAULT;
                PostSayHiChatView postSayHiChatView = (PostSayHiChatView) obj;
                // openChat runs before updateVisibility with the same value.
                postSayHiChatView.openChat(i2);
                postSayHiChatView.updateVisibility(i2);
                break;
        }
        return Unit.INSTANCE;
    }
}
