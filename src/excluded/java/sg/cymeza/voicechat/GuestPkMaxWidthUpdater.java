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
        // Caps the text so text and icon together fit MAX_TOTAL_WIDTH. For example, 200 total with
        // a 40 icon gives 160. An icon not yet laid out has width 0.
        button.binding.msgText.setMaxWidth(((Number) GuestPkBottomMsgHighlightBtn.MAX_TOTAL_WIDTH.getValue()).intValue() - button.binding.highlightIcon.getWidth());
    }
}
