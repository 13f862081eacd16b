package sg.dalvadex.live.protocol.UserAndRoomInfo;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowShowInfoV3Test {
    @Test
    public void parcelledShowKeepsItsRoom() {
        FollowShowInfoV3 sent = new FollowShowInfoV3();
        sent.uid = 11; sent.option = FollowShowInfoV3.OPTION_USER_SHARE; sent.ownerAttrVal.put("nick", "ann");
        sent.roomInfo.roomId = 7700481L; sent.roomInfo.ownerUid = 11; sent.roomInfo.roomName = "ann's room";
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FollowShowInfoV3 back = FollowShowInfoV3.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("ann", back.ownerAttrVal.get("nick"));
        assertEquals(7700481L, back.roomInfo.roomId);
        assertEquals("ann's room", back.roomInfo.roomName);
    }
}
