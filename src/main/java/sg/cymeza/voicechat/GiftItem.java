/*
 * Gift entry pairing a VGiftInfoBean with a mutable count that starts at 0.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.VGiftInfoBean;

public class GiftItem {
    public int count;
    public final VGiftInfoBean giftInfo;

    public GiftItem(VGiftInfoBean vGiftInfoBean) {
        this.giftInfo = vGiftInfoBean;
    }
}
