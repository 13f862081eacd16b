/*
 * Adapts gift panel results for a delegate callback. On success, it forwards the value and then
 * records it in TimeStatsCache.keys. On failure, it refreshes the panel and may first reload
 * gifts.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent;
import sg.dalvadex.live.gift.newpanel.component.LiveGiftPanelComponent;

public final class GiftPanelEventAdapter implements IntCallback2 {

    public final IntCallback2 delegate;

    public final LiveGiftPanelComponent panel;

    public GiftPanelEventAdapter(IntCallback2 iNoticeCallback, LiveGiftPanelComponent liveGiftPanelComponent, VGiftInfoBean vGiftInfoBean, int i) {
        this.delegate = iNoticeCallback;
        this.panel = liveGiftPanelComponent;
    }

    @Override
    public final void onFailure(int code) {
        GiftPanelComponent giftPanelComponent = this.panel;
        // Only code 502 starts the asynchronous gift reload. Every failure code, 502 included,
        // still ends with a panel refresh.
        if (code == 502) {
            giftPanelComponent.getClass();
            GiftUtils.loadGiftsAsync(true, false, true, 5);
        }
        giftPanelComponent.refreshPanel();
    }

    @Override
    public final void onSuccess(int value) {
        this.delegate.onSuccess(value);
        this.panel.getClass();
        // The value is recorded only after the delegate has been told.
        TimeStatsCache.keys.add(value);
    }
}
