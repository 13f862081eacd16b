/*
 * Callback7 that routes each result by type. Types 0 to 3 pass the result unchanged to a Function1
 * target. Any other type treats the target as a gift view holder and the result as a refresh type,
 * logs the request with the gift's type id, then rebinds all of the holder or only its tag icon.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.gift.newpanel.GiftItemRefreshType;
import sg.dalvadex.live.gift.newpanel.GiftPagerFragment;

public final class ConsumerCallback2 implements Callback7 {
    public final Object target;
    public final int type;

    /**
     * Type picks how target is used: 0 to 3 call a Function1, any other value expects a
     * GiftViewHolder.
     */
    public ConsumerCallback2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object result) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Cases 0 to 3 behave the same; a target that is not a Function1 throws
            // ClassCastException.
            case 0:
                ((Function1) target).invoke(result);
                break;
            case 1:
                Function1 loginCallback = (Function1) target;
                loginCallback.invoke(result);
                break;
            case 2:
                ((Function1) target).invoke(result);
                break;
            case 3:
                Function1 membersCallback = (Function1) target;
                membersCallback.invoke(result);
                break;
            default:
                GiftPagerFragment.GiftAdapter.GiftViewHolder giftViewHolder = (GiftPagerFragment.GiftAdapter.GiftViewHolder) target;
                // In the default case result must be a GiftItemRefreshType.
                GiftItemRefreshType refreshType = (GiftItemRefreshType) result;
                int defaultIndex = GiftPagerFragment.GiftAdapter.GiftViewHolder.DEFAULT_INDEX;
                // getClass throws NullPointerException early if the target is null.
                giftViewHolder.getClass();
                StringBuilder builder = new StringBuilder("notifyGiftUpdated#onObserver type:").append(refreshType)
                        .append(" gift:");
                GiftItem giftItem = giftViewHolder.gift;
                // When the holder has no gift, 0 is logged as the type id.
                GiftLogger.appendAndLog(builder, giftItem != null ? giftItem.giftInfo.vGiftTypeId : 0, "gift_tagGiftPanelView");
                // REFRESH_ALL rebinds the whole gift and REFRESH_TAG only its tag icon; any other
                // refresh type is logged but changes nothing.
                switch (refreshType) {
                    case REFRESH_ALL:
                        giftViewHolder.bindGift(giftViewHolder.gift);
                        break;
                    case REFRESH_TAG:
                        giftViewHolder.bindTagIcon(giftViewHolder.gift);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
