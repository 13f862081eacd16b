/*
 * Moves a finished gift-animation load onto the main thread: on success it posts a
 * BlastGiftShowTask carrying the manager, payload and request id given at construction, without
 * passing on the loaded item; a cancelled load does nothing.
 */
package sg.dalvadex.live.gift;

import sg.cymeza.voicechat.BlastEntity;
import sg.cymeza.voicechat.BlastGiftAnimItem;
import sg.cymeza.voicechat.BlastGiftShowTask;
import sg.cymeza.voicechat.MainHandler2;

public final class GiftShowCallback implements BlastGiftHelper.GiftLoadListener {

    public final GiftShowManager manager;

    public final BlastEntity payload;

    public final int requestId;

    public GiftShowCallback(GiftShowManager manager, BlastEntity payload, int requestId) {
        this.manager = manager;
        this.payload = payload;
        this.requestId = requestId;
    }

    @Override
    public void onResult(BlastGiftAnimItem item) {
        MainHandler2.post(new BlastGiftShowTask(manager, payload, requestId));
    }

    @Override
    public void onCancel() {

    }

}
