package sg.cymeza.voicechat;

import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;

/** Layout helper of the multi-person room screen, bound to the screen's seat frame. */
public final class MultiLayoutHelper {
    public final MultiFrameLayout layout;

    public MultiLayoutHelper(MultiFrameLayout layout) {
        this.layout = layout;
    }
}
