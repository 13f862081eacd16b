/*
 * Function0 that runs one of two post actions with an int value and returns Unit. Kind 0 reports a
 * hi for a String target, and any other kind opens chat on a PostSayHiChatView.
 */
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
     * The arguments come in the order value, kind, target, which is not the order of the fields.
     */
    public LambdaAction(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                int i3 = PicturePreviewFragment.DEFAULT_INDEX;
                // target must be a String here; value is passed through, and the third argument is
                // always true.
                PostDetailReporter.reportHi((String) target, value, true);
                break;
            default:
                int i4 = PostSayHiChatView.STATE_DEFAULT;
                PostSayHiChatView postSayHiChatView = (PostSayHiChatView) target;
                // Chat is opened before the visibility update, and both get the same value.
                postSayHiChatView.openChat(value);
                postSayHiChatView.updateVisibility(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
