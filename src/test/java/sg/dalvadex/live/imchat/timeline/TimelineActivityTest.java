package sg.dalvadex.live.imchat.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.widget.EditText;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
import sg.ixvalin.sdk.message.database.content.MessageProvider;
import sg.ixvalin.sdk.message.service.protocol.ImTextChatX;
import sg.ixvalin.sdk.message.service.protocol.PCS_GetMessageReq;
import sg.ixvalin.sdk.message.service.protocol.PCS_GetMessageRes;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUser;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUserAck;
import sg.ixvalin.sdk.message.service.protocol.PCS_NewMsgNotify;

/**
 * A user signed in at the LBS/linkd stand-in opens a chat with another signed-in user and sends two
 * texts with the screen's send button: the :service process's IM manager gives the chat side the
 * user once linkd is up and hands out the send seqs; each text is stored with its own seq, goes out
 * as PCS_MessageFromUser (416) and turns sent (status 3) on the ack (672). The other user (a second
 * connection) pulls both on its new-message notice; its answer reaches the app the same way and is
 * stored in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class TimelineActivityTest {
    private static final long PHONE = 6591238001L;
    private static final long PHONE_B = 6591238002L;

    @Test
    public void twoTextsAreStoredAcknowledgedAndDelivered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;

        // The phone login through the bound service: code request, login with the code; the login connects linkd.
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(PHONE, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
        int uid = server.uidOf(PHONE);
        // The device setting of a user on the plain IM database (SQLCipher does not load here).
        ImSdkDbEncryptedStatus.plain(uid);

        // The home screen's start-up, once drawn and with linkd connected (read through the service's link
        // binder), starts the IM SDK; the :service process's IM manager hands the chat side its user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitFor(() -> MessageSdk.isInitialized() && ChatManager.getInstance().getCurrentUid() == uid);

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            PGetPINCode pin = new PGetPINCode();
            pin.telNo = PHONE_B;
            b.send(PGetPINCode.URI, pin);
            b.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
            PCS_LoginLbsRes loginB = b.loginLbs(PHONE_B, server.pinCodeSentTo(PHONE_B), 2);
            b.loginLinkd(loginB.uid, loginB.cookie);
            long peer = loginB.uid & 0xffffffffL;

            TimelineActivity.startTimeline(main, peer, null, false, 0, 0);
            Intent start = shadowOf(main).getNextStartedActivity();
            TimelineActivity chat = Robolectric.buildActivity(TimelineActivity.class, start).setup().get();
            idle();
            EditText input = chat.findViewById(R.id.timeline_input);
            input.setText("hello");
            chat.findViewById(R.id.timeline_txt_send_btn).performClick();
            idle();
            input.setText("second");
            chat.findViewById(R.id.timeline_txt_send_btn).performClick();
            idle();

            // Both stored in the user's message provider with their own send seqs, and sent after the ack.
            waitFor(() -> {
                List<ContentValues> rows = rows(app, uid, peer);
                return rows.size() == 2 && rows.get(0).getAsInteger("status") == 3 && rows.get(1).getAsInteger("status") == 3;
            });
            List<ContentValues> sent = rows(app, uid, peer);
            assertEquals("hello", sent.get(0).getAsString("content"));
            assertEquals("second", sent.get(1).getAsString("content"));
            assertNotEquals(sent.get(0).getAsLong("send_seq"), sent.get(1).getAsLong("send_seq"));
            // The screen cleared the input; an empty send stores nothing.
            assertEquals("", input.getText().toString());
            chat.findViewById(R.id.timeline_txt_send_btn).performClick();
            idle();
            assertEquals(2, rows(app, uid, peer).size());

            // B is told of new messages and pulls both, with A's send seqs.
            assertEquals(1, b.receive(PCS_NewMsgNotify.URI, new PCS_NewMsgNotify()).notifyType);
            PCS_GetMessageReq pull = new PCS_GetMessageReq();
            pull.seq = 3;
            pull.serviceType = 1;
            pull.reqType = PCS_GetMessageReq.REQ_TYPE_NEW_MSG;
            pull.count = 50;
            b.send(PCS_GetMessageReq.URI, pull);
            PCS_GetMessageRes inbox = b.receive(PCS_GetMessageRes.URI, new PCS_GetMessageRes());
            assertEquals(2, inbox.messages.size());
            assertEquals(uid, inbox.messages.get(0).fromUid);
            assertEquals((long) sent.get(1).getAsLong("send_seq"), inbox.messages.get(1).fromSeq);
            assertEquals("second", text(inbox.messages.get(1).content));

            // B answers; the app's IM reader pulls it on its notice and stores it in the chat.
            PCS_MessageFromUser answer = new PCS_MessageFromUser();
            answer.appId = 126;
            answer.senderUid = loginB.uid;
            answer.sendSeqId = 71;
            answer.sessionId = uid & 0xffffffffL;
            answer.chatType = 1;
            answer.msgType = 1;
            answer.serviceType = 1;
            answer.content = content("hi A");
            b.send(PCS_MessageFromUser.URI, answer);
            assertEquals(200, b.receive(PCS_MessageFromUserAck.URI, new PCS_MessageFromUserAck()).resCode);
            waitFor(() -> rows(app, uid, peer).size() == 3);
            ContentValues received = rows(app, uid, peer).get(2);
            assertEquals("hi A", received.getAsString("content"));
            assertEquals(loginB.uid, (int) received.getAsInteger("uid"));
            assertEquals(71L, (long) received.getAsLong("send_seq"));
        }
    }

    /** The chat's stored messages, oldest first. */
    private static List<ContentValues> rows(Application app, int uid, long chatId) {
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(MessageProvider.getContentUri(uid), null, "chat_id = " + chatId, null, "_id")) {
            while (cursor != null && cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    /** A text as the app's sender puts it in PCS_MessageFromUser: ImTextChatX, little-endian. */
    private static byte[] content(String text) {
        ImTextChatX chat = new ImTextChatX();
        chat.m_strMsg = text;
        ByteBuffer buffer = ByteBuffer.allocate(chat.size()).order(ByteOrder.LITTLE_ENDIAN);
        chat.marshall(buffer);
        return buffer.array();
    }

    private static String text(byte[] content) throws Exception {
        ImTextChatX chat = new ImTextChatX();
        chat.unmarshall(ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN));
        return chat.m_strMsg;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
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
