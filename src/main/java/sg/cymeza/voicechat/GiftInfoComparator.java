/*
 * Orders VGiftInfoBean objects by ascending sortKeyGameLive.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import sg.dalvadex.live.gift.VGiftInfoBean;

public final class GiftInfoComparator implements Comparator {
    @Override
    public final int compare(Object firstObject, Object secondObject) {
        // 转换为 VGiftInfoBean 类型
        VGiftInfoBean gift1 = (VGiftInfoBean) firstObject;
        VGiftInfoBean gift2 = (VGiftInfoBean) secondObject;
        // 根据 sortKeyGameLive 字段值进行升序排序
        return gift1.sortKeyGameLive - gift2.sortKeyGameLive;
    }
}
