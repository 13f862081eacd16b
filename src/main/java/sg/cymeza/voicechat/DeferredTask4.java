/*
 * A Runnable that does one of two deferred jobs, chosen by kind. Kind 0 plays a gift's float
 * animation on a gift panel at a position. Kind 1 removes a listener from the RoomListManager for
 * key 38 and "0".
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.GiftShowManager;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent;

public final class DeferredTask4 implements Runnable {
    public final Object target;
    public final Object payload;
    public final int position;
    public final int kind;

    /**
     * Kind 1 always uses position 38 and payload "0" as the RoomListManager key.
     */
    public DeferredTask4(RoomListManager.RoomListListener target) {
        this.kind = 1;
        this.position = 38;
        this.payload = "0";
        this.target = target;
    }

    /**
     * Here the panel goes into payload and the gift into target, so run casts them back that way.
     */
    public DeferredTask4(GiftPanelComponent<?> panel, VGiftInfoBean gift, int position) {
        this.kind = 0;
        this.payload = panel;
        this.target = gift;
        this.position = position;
    }

    @Override
    public final void run() {

        int seatcount = this.position;
        Object view = this.kind;
        Object recyclerView = this.target;
        Object adapter = this.payload;

        // Kind 0 plays the animation; any other kind is handled as listener removal.
        switch ((int)view) {
            case 0 -> {
                GiftPanelComponent<?> panel = (GiftPanelComponent<?>)adapter;
                VGiftInfoBean item = (VGiftInfoBean)recyclerView;

                String url = item.getImageUrl();

                // The animation plays on the panel's combo view.
                GiftShowManager.playFloatAnimation(panel.comboView, url, seatcount);
            }
            default -> {
                String arg01 = (String)adapter;
                RoomListManager.RoomListListener listener = (RoomListManager.RoomListListener)recyclerView;

                RoomListManager roomListManager = RoomListManager.getInstance(seatcount, arg01);
                roomListManager.removeListener(listener);
            }
        }
        return;
    }
}
