/*
 * Resets a video message's state text colour once that message's highlight is at least five
 * seconds old.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class HighlightResetTask implements Runnable {
    public final ImMessage message;
    public final VideoMsgBinder.VideoMsgHolder holder;

    public HighlightResetTask(ImMessage message, VideoMsgBinder.VideoMsgHolder holder) {
        this.message = message;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Slot 0 holds the highlighted message id, where 0 means none, and slot 1 holds when it
        // was highlighted, in milliseconds. A run 4999 ms after that time leaves the colour
        // unchanged; a run 5000 ms after resets it.
        long[] highlightMessage = HighlightState.getInstance().highlightMessage;
        if ((highlightMessage[0] != 0 && highlightMessage[0] == message.id)
                && (System.currentTimeMillis() - highlightMessage[1] >= 5000L)) {
            holder.stateText.setTextColor(AppUtils4.getColor2(R.color.a09));
        }
    }
}
