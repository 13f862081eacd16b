package sg.cymeza.voicechat;

import java.util.Comparator;

import sg.dalvadex.live.gift.VGiftInfoBean;

/**
 * Orders VGiftInfoBean items by their general sort_key, for rooms other than game-live ones
 * (those use GiftInfoComparator's sort_key_game_live).
 */
public final class GiftNameComparator implements Comparator<Object> {
    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((VGiftInfoBean) first).sortKey, ((VGiftInfoBean) second).sortKey);
    }
}
