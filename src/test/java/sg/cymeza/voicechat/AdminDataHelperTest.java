package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.proto.RoomAdminInfo;

/**
 * A rule test: the admin panel (LiveAdminDialog) that reads this helper has no entry in the app's
 * screens, so no job reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdminDataHelperTest {
    private static RoomAdminInfo admin(int uid, int flag) {
        RoomAdminInfo info = new RoomAdminInfo();
        info.uid = uid;
        info.flag = flag;
        SessionRegistry.getInstance().sessions.put(uid, new SelectableUserInfo(new UserInfoStruct(uid)));
        return info;
    }

    @Test
    public void inAnotherRoomTheOnlineAdminsComeFirstAfterAChange() {
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        assertEquals(false, RoomHelper.getSessionState().isMyRoom());
        AdminDataHelper helper = new AdminDataHelper();
        helper.setAdminInfoList(new ArrayList<>(Arrays.asList(admin(1001, 0), admin(1002, 1), admin(1003, 0))));
        ArrayList<?>[] shown = new ArrayList<?>[1];
        helper.setListener(new ResultListener2() {
            @Override
            public void onEnd() {
            }

            @Override
            public void onData(ArrayList list) {
                shown[0] = list;
            }
        });
        helper.onAdminChanged();
        assertEquals(1002, ((SelectableUserInfo) shown[0].get(0)).userInfo.getUid());
        assertEquals(1001, ((SelectableUserInfo) shown[0].get(1)).userInfo.getUid());
        assertEquals(1003, ((SelectableUserInfo) shown[0].get(2)).userInfo.getUid());
    }
}
