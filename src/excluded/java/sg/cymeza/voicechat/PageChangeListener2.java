/*
 * Page listener for the gift "more" panel. On selection it looks up the panel's gift component,
 * releases it quietly, sets its height from the page index and notifies ChannelConfig2 of a page
 * change. When no component is found, nothing happens.
 */
package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import sg.dalvadex.live.gift.newpanel.GiftMorePanelContentView;

public final class PageChangeListener2 implements ViewPager.OnPageChangeListener {
   public final GiftMorePanelContentView panel;


   public PageChangeListener2(GiftMorePanelContentView view) {

      this.panel = view;
   }

   @Override
   public final void onPageSelected(int value) {
      int defaultTab = GiftMorePanelContentView.DEFAULT_TAB;
      GiftMorePanelContentView view = this.panel;
      view.getClass();
      GiftPanelView2 giftPanel = GiftPanelLocator.getGiftPanelComponent(view);
      if (giftPanel != null) {
         GiftUtils.releaseQuietly(giftPanel);
         // Page 0 sets height 2 and page 1 sets height 3. Any other page leaves the height as it
         // is but still sends the notification.
         if (value != 0) {
            if (value == 1) {
               value = 3;
               giftPanel.setHeight(value);
            }
         } else {
            value = 2;
            giftPanel.setHeight(value);
         }

         ChannelConfig2.shared.notifyChanged(ChannelConfig2.PAGE_CHANGED);

      }
   }

   @Override
   public final void onPageScrollStateChanged(int i) {
   }

   @Override
   public final void onPageScrolled(int i, float p, int p1) {
   }
}
