package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;

/** Room-owner info service that a room's components look up: owner profile, gift income and the room detail panel. */
public interface AudienceComponent extends BaseCallbacks {
    UserInfoStruct getUserInfo();

    void requestOwnerInfo();

    void onGiftReceived(GiveGiftNotificationV3 giftNotify);

    void refreshOwnerMode();

    void dismissRoomDetail();

    void onRoomShown();

    void refreshIfLoaded();

    /** The view group the room's chat panel is bound into (BaseLiveCommonComponent.lazyLoadViews); null when there is none yet. */
    android.view.ViewGroup getContainer(boolean landscape);
}
