/*
 * Routes a result by kind. Kind 0 passes it to a Function1 target. Any other kind treats the
 * target as a GiftPagerFragment and the result as a GiftPanelVisibleChange.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.gift.newpanel.GiftPagerFragment;

public final class CallbackDispatcher12 implements Callback7 {

    @Override
    public final void onResult(Object result) {
        if (kind != 0) {
            GiftPagerFragment fragment = (GiftPagerFragment)this.target;
            GiftPanelVisibleChange change = (GiftPanelVisibleChange) result;
            fragment.getClass();
            // Visible gifts are reported and logged only when the panel is shown, a gift list
            // exists and the fragment is resumed; hiding does nothing.
            if (change.isShow()
                    && fragment.getGiftList() != null
                    && fragment.isResumed()) {
                fragment.reportVisibleGifts(false);
                StringBuilder message = new StringBuilder();
                message.append("getGiftPanelVisibleObserver visible gifts --- ");
                message.append(fragment.getVisibleGiftIds());
                LiveLog.info("gift_tag_panel", message.toString());
            }

        } else {
            ((Function1)target).invoke(result);
        }
    }

    /**
     * The target's type must match kind, or the casts in onResult throw ClassCastException.
     */
    public CallbackDispatcher12(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public final int kind;
    public final Object target;
}
