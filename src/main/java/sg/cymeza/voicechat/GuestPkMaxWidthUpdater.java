package sg.cymeza.voicechat;

import sg.dalvadex.live.pk.guest.view.play.GuestPkBottomMsgHighlightBtn;

public final class GuestPkMaxWidthUpdater implements Runnable {
    public final GuestPkBottomMsgHighlightBtn button;

    public GuestPkMaxWidthUpdater(GuestPkBottomMsgHighlightBtn guestPkBottomMsgHighlightBtn) {
        this.button = guestPkBottomMsgHighlightBtn;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GuestPkBottomMsgHighlightBtn button = this.button;
        // Caps the text so text and title together fit lazyValue. For example, 200 total with
        // a 40 title gives 160. A title not yet laid out has width 0.
        button.getBinding().subtitleView.setMaxWidth(((Number) GuestPkBottomMsgHighlightBtn.lazyValue.getValue()).intValue() - button.getBinding().titleView.getWidth());
    }
}
