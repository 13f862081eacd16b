/*
 * Runnable that passes a stored type and animation item to a gift update listener. It does nothing
 * when the listener is null.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.BlastGiftHelper;

public final class GiftCallbackRunnable implements Runnable {
    public final BlastGiftHelper.GiftUpdateListener listener;
    public final int type;
    public final BlastGiftAnimItem data;

    public GiftCallbackRunnable(BlastGiftHelper.GiftUpdateListener giftUpdateListener, int type, BlastGiftAnimItem blastGiftAnimItem) {
        this.listener = giftUpdateListener;
        this.type = type;
        this.data = blastGiftAnimItem;
    }

    @Override
    public final void run() {
        if (this.listener != null) {
            this.listener.onUpdate(this.type, this.data);
        }
    }
}
