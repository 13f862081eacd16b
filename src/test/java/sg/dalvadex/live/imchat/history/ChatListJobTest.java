package sg.dalvadex.live.imchat.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.ChatManager;
import sg.cymeza.voicechat.ImSdkDbEncryptedStatus;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.MessageSdk;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;
import sg.ixvalin.sdk.message.service.protocol.ImTextChatX;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUser;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUserAck;

/**
 * Two users new to a signed-in user each send a text: the message tab lists a chat row per peer with
 * its name, last text and unread dot; a tap on a row opens that peer's chat, which shows the peer's texts
 * together, in order, and clears its dot. An
 * empty send there changes nothing; a text becomes the row's last text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class ChatListJobTest {
    private static final long PHONE = 6591237001L;
    private static final long PHONE_B = 6591237002L;
    private static final long PHONE_C = 6591237003L;

    @Test
    public void newPeersAreListedAndTheirChatsOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        ServiceGlobals.yyService.loginWithSecret(PHONE, server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8), false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
        int uid = server.uidOf(PHONE);
        // The device setting of a user on the plain IM database (SQLCipher does not load here).
        ImSdkDbEncryptedStatus.plain(uid);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup().get();
        waitFor(() -> MessageSdk.isInitialized() && ChatManager.getInstance().getCurrentUid() == uid);
        main.findViewById(R.id.rl_message).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RecyclerView list = chatList(main);

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port());
                DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
            long peerB = signIn(server, b, PHONE_B);
            long peerC = signIn(server, c, PHONE_C);
            send(b, peerB, uid, 11, "hi from B");
            send(c, peerC, uid, 21, "hi from C");

            // A row per new peer, with the peer's last text.
            waitFor(() -> row(list, "hi from B") != null && row(list, "hi from C") != null);
            send(b, peerB, uid, 12, "B again");
            waitFor(() -> row(list, "B again") != null);
            assertNull(row(list, "hi from B"));
            // Each peer's row shows its name (the number it signed in with) and its unread dot;
            // every chat row shown has a name (no blank row).
            waitFor(() -> name(row(list, "B again")).equals(String.valueOf(PHONE_B))
                    && name(row(list, "hi from C")).equals(String.valueOf(PHONE_C)));
            assertEquals(View.VISIBLE, dot(row(list, "B again")));
            assertEquals(View.VISIBLE, dot(row(list, "hi from C")));
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                assertTrue(name == null || name.getText().length() > 0);
            }

            // A tap on B's row opens B's chat.
            row(list, "B again").performClick();
            idle();
            Intent open = started(main, TimelineActivity.class);
            assertEquals(peerB, open.getLongExtra(TimelineActivity.KEY_CHAT_ID, 0));

            // In it an empty send stores nothing; a text becomes B's last text in the list.
            TimelineActivity chat = Robolectric.buildActivity(TimelineActivity.class, open).setup().get();
            idle();
            // B's two texts show together in B's chat, in order, each on a row shorter than the list.
            RecyclerView messages = chat.findViewById(R.id.rv_list);
            List<String> fromB = List.of("hi from B", "B again");
            waitFor(() -> shownMessages(messages, fromB).equals(fromB));
            // Opening B's chat clears B's dot; C's stays.
            waitFor(() -> dot(row(list, "B again")) == View.GONE);
            assertEquals(View.VISIBLE, dot(row(list, "hi from C")));
            EditText input = chat.findViewById(R.id.timeline_input);
            chat.findViewById(R.id.timeline_txt_send_btn).performClick();
            idle();
            assertNotNull(row(list, "B again"));
            input.setText("see you B");
            chat.findViewById(R.id.timeline_txt_send_btn).performClick();
            waitFor(() -> row(list, "see you B") != null);
            assertNotNull(row(list, "hi from C"));
        }
    }

    /** The last screen of that class that the activity started (a new user's info page may start too). */
    private static Intent started(Activity from, Class<?> screen) {
        Intent found = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }

    private static RecyclerView chatList(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null && tab.getView().findViewById(R.id.fl_container) != null) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof HomeChatHistoryFragment) {
                        return ((HomeChatHistoryFragment) f).chatRecyclerView;
                    }
                }
            }
        }
        throw new AssertionError("no chat list on the message tab");
    }

    /** The shown row whose last text is text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.tv_content);
            if (content != null && content.getText().toString().contains(text) && row.getWidth() > 0 && row.getHeight() > 0) {
                return row;
            }
        }
        return null;
    }

    /** Which of the texts the list shows, top to bottom, each on a shown row shorter than the list. */
    private static List<String> shownMessages(RecyclerView list, List<String> texts) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        rows.sort(Comparator.comparingInt(View::getTop));
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            for (String text : texts) {
                View found = find(row, text);
                if (found != null && found.isShown() && row.getHeight() > 0 && row.getHeight() < list.getHeight()) {
                    shown.add(text);
                }
            }
        }
        return shown;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String name(View row) {
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static int dot(View row) {
        return row == null ? -1 : row.findViewById(R.id.unread_num_dot).getVisibility();
    }

    private static long signIn(DevServer server, DevServerSetup.Client client, long phone) throws Exception {
        PGetPINCode pin = new PGetPINCode();
        pin.telNo = phone;
        client.send(PGetPINCode.URI, pin);
        client.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
        PCS_LoginLbsRes login = client.loginLbs(phone, server.pinCodeSentTo(phone), 2);
        client.loginLinkd(login.uid, login.cookie);
        return login.uid & 0xffffffffL;
    }

    private static void send(DevServerSetup.Client client, long from, int to, long seq, String text) throws Exception {
        PCS_MessageFromUser message = new PCS_MessageFromUser();
        message.appId = 126;
        message.senderUid = (int) from;
        message.sendSeqId = seq;
        message.sessionId = to & 0xffffffffL;
        message.chatType = 1;
        message.msgType = 1;
        message.serviceType = 1;
        ImTextChatX chat = new ImTextChatX();
        chat.m_strMsg = text;
        ByteBuffer buffer = ByteBuffer.allocate(chat.size()).order(ByteOrder.LITTLE_ENDIAN);
        chat.marshall(buffer);
        message.content = buffer.array();
        client.send(PCS_MessageFromUser.URI, message);
        assertEquals(200, client.receive(PCS_MessageFromUserAck.URI, new PCS_MessageFromUserAck()).resCode);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(ThreadHandlers2.getMessageHandler().getLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static final class Results extends IGetPinListener.Stub implements AccountSession {
        private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway,
                int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) {
            results.add("pin ok");
        }

        @Override
        public void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) {
            results.add("pin failed " + reason);
        }

        @Override
        public void onOpSuccess() {
            results.add("login ok");
        }

        @Override
        public void onLoginResult(int code, String data) {
            results.add("login failed " + code);
        }

        String next() throws InterruptedException {
            return results.poll(20, TimeUnit.SECONDS);
        }
    }
}
