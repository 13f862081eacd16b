package sg.dalvadex.live.debugtool.imsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivityTest.openImSdkPage;
import static sg.dalvadex.live.post.publish.PostPublishActivityTest.idle;
import static sg.dalvadex.live.post.publish.PostPublishActivityTest.login;
import static sg.dalvadex.live.post.publish.PostPublishActivityTest.start;
import static sg.dalvadex.live.post.publish.PostPublishActivityTest.waitFor;

import android.app.Application;
import android.content.pm.Signature;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.ImSdkDbEncryptedStatus;
import sg.cymeza.voicechat.MessageSdk;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageToUser;

/**
 * Signed in, the IMSDK Test Page's "send to each" (from the home logo's debug tools) sends a text to
 * each uid typed that names a chat: of a peer's uid, a blank and 0 (no user), only the peer gets the
 * text (through the stand-in), and the toast counts that one chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class ImSdkDebugSendJobTest {

    @Test
    public void sendToEachCountsTheChatsThatWereSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, 6591238001L);
        // The device setting of a user on the plain IM database (SQLCipher does not load here).
        ImSdkDbEncryptedStatus.plain(server.uidOf(6591238001L));
        MainActivity main = start();
        waitFor(MessageSdk::isInitialized);
        ImSdkDebugActivity screen = openImSdkPage(main);

        try (DevServerSetup.Client peer = new DevServerSetup.Client(server.host(), server.port())) {
            PGetPINCode pin = new PGetPINCode();
            pin.telNo = 6591238002L;
            peer.send(PGetPINCode.URI, pin);
            peer.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
            PCS_LoginLbsRes login = peer.loginLbs(6591238002L, server.pinCodeSentTo(6591238002L), 2);
            peer.loginLinkd(login.uid, login.cookie);
            FutureTask<PCS_MessageToUser> text = new FutureTask<>(() -> peer.receive(PCS_MessageToUser.URI, new PCS_MessageToUser()));
            new Thread(text).start();

            screen.getBinding().uidListInput.setText((login.uid & 0xffffffffL) + ", , 0");
            screen.getBinding().imDebugBt16.performClick();
            idle();
            assertEquals("sent to 1 chats", ShadowToast.getTextOfLatestToast());
            waitFor(text::isDone);
            assertEquals(server.uidOf(6591238001L), text.get().senderUid);
        }
    }
}
