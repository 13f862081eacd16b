/*
 * Builds a report about the user shown on a user card and hands it to the report manager.
 * submitImpeach fills an ImpeachBean from the card, the current room session and the given reason
 * and picture URL. It then passes the bean to sendReport with the card's open-from value.
 * sendReport may first change the bean's type, then derives a scene value from type and reason and
 * submits the report.
 */
package sg.dalvadex.live.component.usercard.view;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import sg.cymeza.voicechat.ImpeachBean;
import sg.cymeza.voicechat.ImpeachConfigManager;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.RoomDetailViewModel;
import sg.cymeza.voicechat.UserCardHelper;
import sg.cymeza.voicechat.UserReportManager;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.usercard.model.UserCardStruct;
import sg.dalvadex.live.room.RoomHelper;

/**
 * User Report Utils
 */
public final class ImpeachReporter {
    public RoomDetailViewModel dialogHost;
    public ImageView avatarView;
    public FragmentActivity fragment;

    public UserInfoStruct targetUser;

    public UserCardStruct userCard;

    public static void sendReport(ImpeachBean impeachBean, String openFrom) {
        // Reports opened from entries "2" or "3" with these reasons use type 502
        if (impeachBean.type == 0 && !TextUtils.isEmpty(openFrom) && ("2".equals(openFrom) || "3".equals(openFrom))) {
            // Only type 0 is rewritten, and only for these three reasons; e.g. type 0, reason 4
            // from entry "3" becomes 502, while reason 5 from the same entry stays 0.
            if (impeachBean.reason == 532 || impeachBean.reason == 4 || impeachBean.reason == 256) {
                impeachBean.type = 502;
            }
        }
        // Computed after the rewrite, so the scene lookup sees 502 in the cases above.
        int localCacheReportType = ImpeachConfigManager.getScene2(impeachBean.type, impeachBean.reason);
        // The report is filed under the bean's uid, with a fixed 3 and an empty extra-parameter
        // map.
        UserReportManager.addReport3(localCacheReportType, impeachBean.uid, impeachBean, 3, java.util.Collections.<String, String>emptyMap());
    }

    public final void submitImpeach(int impeachReason, String impeachPicUrl) {
        ImpeachBean impeachBean = new ImpeachBean();
        // A missing card gives uid 0 here and open-from "0" below, and "0" never triggers the type
        // rewrite.
        impeachBean.uid = userCard != null ? userCard.getUid() : 0;
        impeachBean.roomId = RoomHelper.getSessionState().roomId();
        // The owner check uses targetUser's uid, falling back to 0, while the reported uid comes
        // from userCard, so the two may differ if only one is set.
        impeachBean.isRoomOwner = UserCardHelper.isOwner(targetUser != null ? targetUser.getUid() : 0);
        impeachBean.reason = impeachReason;
        impeachBean.snapshotImageUrl = impeachPicUrl;
        impeachBean.chatMsg = "";
        impeachBean.nickname = null;
        impeachBean.updateRemark();
        LogFacade.info("UserCardReportComponent", "impeach  reason is :" + impeachReason + ", and bean is " + impeachBean);
        sendReport(impeachBean, userCard != null ? userCard.getOpenFrom() : "0");
    }
}
