package sg.dalvadex.live.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;

import com.yy.sdk.config.SDKUserData;
import com.yy.sdk.service.YYService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;

/**
 * A signed-in user's :service side started again. The phone login saves the service's session
 * (yyuser.dat, under the cipher's placeholder key). That process ends (its link closes, the screens
 * hear the service gone) and starts again over the files the first start left: its client reads the
 * saved session, and the screens bind it as the program does and see the signed-in user. The
 * session read back is the one the stand-in's linkd takes (prepare and login 200).
 * The app's own link is not brought up here: no step of the program connects a signed-in service's
 * link at a start (the audience entry waits for one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RestartSignedInJobTest {
    private static final long PHONE = 6591253001L;

    @Test
    public void aSignedInSessionOutlivesARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;

        // First start: the phone login; the service's session is saved.
        login(server, PHONE);
        int uid = server.uidOf(PHONE);
        LiveServiceImpl first = (LiveServiceImpl) ServiceGlobals.yyService;
        SDKUserData signedIn = first.userDataHolder.sdkUserData;
        assertTrue(new File(app.getFilesDir(), "yyuser.dat").exists());

        // The :service process ends (its link closes) and starts again over the same files: its
        // client is built anew and reads the saved session. The screens hear the service gone and
        // bind it again, as the program does.
        first.linkdManager.linkd.close();
        LiveServiceImpl second = new LiveServiceImpl(app);
        ComponentName yyService = new ComponentName(app, YYService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, YYService.class), yyService, second);
        ServiceGlobals.connection.onServiceDisconnected(yyService);
        DevServerSetup.bindService();
        idle();
        assertSame(second, ServiceGlobals.yyService);
        SDKUserData restored = second.userDataHolder.sdkUserData;
        assertEquals(uid, restored.uid);
        assertArrayEquals(signedIn.cookie, restored.cookie);
        assertEquals(uid, ServiceGlobals.getConfig().getUid());

        // The session read back is a working one: the linkd takes it.
        try (DevServerSetup.Client link = new DevServerSetup.Client(server.host(), server.port())) {
            link.loginLinkd(restored.uid, restored.cookie);
        }
    }
}
