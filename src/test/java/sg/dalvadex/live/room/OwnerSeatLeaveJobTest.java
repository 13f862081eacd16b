package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;

/** In one's own room, the owner takes an empty seat by a tap; when the seat is freed again no "uid invalid" toast shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class OwnerSeatLeaveJobTest {
    private static final long PHONE = 6591272001L;
    private static final long PHONE_B = 6591272002L;

    /** The owner's tap on an empty seat seats the owner; the seat freed again shows no "uid invalid" toast. */
    @Test
    public void theOwnerTakesAndLeavesASeatWithoutAnInvalidUidToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        VoiceRoomJobTest.login(server, PHONE);
        LiveVideoOwnerActivity owner = OwnerSeatCardJobTest.goLive(OwnRoomJobTest.start());
        long roomId = RoomHelper.INSTANCE.getSessionState().roomId();
        int ownerUid = RoomHelper.INSTANCE.getSessionState().selfUid();
        MicConnectController seats = RoomAccessor.getMicConnectController();

        owner.findViewById(R.id.multi_1).performClick();
        VoiceRoomJobTest.waitFor(seats::isSelfOnMic);
        VoiceRoomJobTest.idle();
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            VoiceRoomJobTest.loginOther(server, b, PHONE_B);
            b.join(roomId, 0, 5);
            PCS_MicStatusReq free = OwnerSeatCardJobTest.seat(roomId, 1, ownerUid);
            free.status = MicUserStatus.ST_MIC_IDLE;
            b.send(PCS_MicStatusReq.URI, free);
            assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
            VoiceRoomJobTest.waitFor(() -> !seats.isSelfOnMic());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            VoiceRoomJobTest.idle();
            assertFalse(ShadowToast.showedToast("uid invalid"));
        }
    }
}
