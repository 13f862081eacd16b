package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;
import sg.dalvadex.live.protocol.payment.SendVItemNotification;
import sg.dalvadex.live.protocol.payment.UserVitemInfo;

/** The room component that shows gift and item notifications and combo updates. */
public interface GiftNotificationListener extends BaseCallbacks {
    void onClose();

    boolean isShowing();

    void onVItemNotification(SendVItemNotification notification);

    void onGiftNotification(GiveGiftNotificationV3 notification);

    void onUserVItemUpdate(UserVitemInfo userVItemInfo, long roomId, int comboTime, int vitemCount, int toUid,
                           String toNickName, String flyComboFlag, Map<String, String> extras);

    void onGiftPanelUpdate(int giftId, int count, int continueCount, int toUid, String toNickName, String comboFlag,
                           String flyComboFlag, Map extras);
}
