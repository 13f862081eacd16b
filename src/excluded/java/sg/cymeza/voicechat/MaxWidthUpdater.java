/*
 * Runnable that caps the button's message view width at the shared lazy value minus the
 * container's current width.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.pk.guest.view.play.GuestPkBottomMsgHighlightBtn;

public final class MaxWidthUpdater implements Runnable {
    public final GuestPkBottomMsgHighlightBtn button;

    @Override
    public final void run() {
        GuestPkBottomMsgHighlightBtn guestPkBottomMsgHighlightBtn = this.button;
        // Say the value is 600 and the container is 200 wide: max width becomes 400. Before layout
        // getWidth is 0, so the cap is the whole value.
        guestPkBottomMsgHighlightBtn.binding.messageView.setMaxWidth(((Number) GuestPkBottomMsgHighlightBtn.highlightColor.getValue()).intValue() - guestPkBottomMsgHighlightBtn.binding.container.getWidth());
    }

    public MaxWidthUpdater(GuestPkBottomMsgHighlightBtn guestPkBottomMsgHighlightBtn) {
        this.button = guestPkBottomMsgHighlightBtn;
    }
}
