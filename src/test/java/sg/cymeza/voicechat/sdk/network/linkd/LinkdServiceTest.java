package sg.cymeza.voicechat.sdk.network.linkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.yy.sdk.config.AppStatus;
import com.yy.sdk.config.NetworkData;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sg.cymeza.voicechat.AlarmScheduler2;
import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.CallManager;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ReconnectScheduler;
import sg.cymeza.voicechat.ReconnectTask;
import sg.cymeza.voicechat.ServerAddress;
import sg.cymeza.voicechat.TcpKeyExchangeHandler;
import sg.cymeza.voicechat.TracingProtocolSender;
import sg.cymeza.voicechat.YYConfigImpl;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.sdk.network.yymeet.linkd.LinkdService;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroupRes;

/**
 * The linkd core logs in through its own TcpChannel with the Java key exchange (AppConfig2 state
 * 1: PExchangeKey RSA, then the RC4 key of PExchangeKeyRes) at the LBS/linkd stand-in: the
 * prepare (512279 -> 512535) and the login (512791) go out, the link becomes ready and a request
 * goes through the reliable sender and gets its answer. A cookie the server never issued is
 * refused (prepare answered 401), which the link reports as result 16.
 * Until the LBS half and the config accessor join the build, the test gets the cookie from an
 * LBS login of its own and hands the service a minimal accessor (see the notes of net-linkd).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkdServiceTest {
    private static final long PHONE = 6591239001L;
    private DevServer server;

    @Before
    public void setUp() throws IOException {
        AppConfig2.instance = new AppConfig2("", 1, (short) 1, "test", false, "dev-1", 0, true, true, false,
                false, (short) 1, "");
        AppConfig2.instance.state = 1;
        org.robolectric.shadows.ShadowLog.stream = System.out; //DBG
        server = DevServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsInOverTheJavaKeyExchangeAndAnswersARequest() throws Exception {
        PCS_LoginLbsRes lbs = loginLbs();
        LinkdService linkd = newService(lbs.uid, lbs.cookie, lbs.linkds);

        Bundle result = login(linkd);
        assertEquals(0, result.getInt("result_code", -1));
        assertTrue(linkd.isReady());

        PCS_UserJoinMediaGroup join = new PCS_UserJoinMediaGroup();
        join.gid = 7700456L;
        join.reserver = PCS_UserJoinMediaGroup.FLAG_IS_AUDIENCE;
        AtomicReference<PCS_UserJoinMediaGroupRes> answer = new AtomicReference<>();
        CountDownLatch answered = new CountDownLatch(1);
        linkd.sendRequest(join, new RequestCallback<PCS_UserJoinMediaGroupRes>() {
            @Override
            public void onResponse(PCS_UserJoinMediaGroupRes res) {
                answer.set(res);
                answered.countDown();
            }

            @Override
            public void onTimeout() {
            }
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertEquals(200, answer.get().resCode);
        assertEquals(7700456L, answer.get().gid);
        assertEquals(join.seqId, answer.get().seqId);
    }

    @Test
    public void aCookieTheServerNeverIssuedIsRefused() throws Exception {
        PCS_LoginLbsRes lbs = loginLbs();
        LinkdService linkd = newService(lbs.uid, "not-the-cookie".getBytes(StandardCharsets.UTF_8), lbs.linkds);

        assertEquals(16, login(linkd).getInt("result_code", -1));
        assertFalse(linkd.isReady());
    }

    private static Bundle login(LinkdService linkd) throws InterruptedException {
        AtomicReference<Bundle> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        linkd.sendAuth("linkd-test", bundle -> {
            result.set(bundle);
            done.countDown();
        });
        assertTrue(done.await(15, TimeUnit.SECONDS));
        return result.get();
    }

    /** The service as the :service process would make it, its address pool filled from the LBS answer. */
    private static LinkdService newService(int uid, byte[] cookie, java.util.List<CImLinkdInfo> linkds) {
        Context context = RuntimeEnvironment.getApplication();
        NetworkData networkData = new YYConfigImpl(context).mNetworkData;
        ArrayList<ServerAddress> addresses = new ArrayList<>();
        for (CImLinkdInfo info : linkds) {
            addresses.add(new ServerAddress(System.currentTimeMillis(), info.m_strIp, info.m_vecPort, 0L, true));
        }
        ((LinkdAddressPool) networkData.getLinkdAddressPool()).onLbsAddresses(addresses, null);
        AppConfigAccessor session = accessor(uid, cookie, networkData);
        ReconnectScheduler reconnect = new ReconnectScheduler();
        reconnect.context = context;
        reconnect.reconnectTask = new ReconnectTask(reconnect);
        return new LinkdService(context, session, new TracingProtocolSender(null, session), reconnect,
                CallManager.getInstance(), new AlarmScheduler2(context), null);
    }

    /** The session values the link reads; every other accessor call answers its type's zero. */
    private static AppConfigAccessor accessor(int uid, byte[] cookie, NetworkData networkData) {
        AppStatus status = new AppStatus();
        return (AppConfigAccessor) Proxy.newProxyInstance(AppConfigAccessor.class.getClassLoader(),
                new Class<?>[]{AppConfigAccessor.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUid": return (long) uid;
                        case "getMyUid": case "getLastUid": return uid;
                        case "getCookie": return cookie;
                        case "getNetworkData": return networkData;
                        case "getAppStatus": return status;
                        case "getAppId": return 126;
                        case "getDeviceId": return "dev-1";
                        case "isReady": case "isConnected": return true;
                        case "name": return "";
                        case "currentConfig": return proxy;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "test session " + uid;
                        default: break;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == long.class) return 0L;
                    if (type == int.class) return 0;
                    if (type == short.class) return (short) 0;
                    if (type == byte.class) return (byte) 0;
                    return null;
                });
    }

    /** An SMS code and an LBS login with it, over the app's key exchange: the uid, cookie and linkd list. */
    private PCS_LoginLbsRes loginLbs() throws IOException {
        try (Socket socket = new Socket(server.host(), server.port())) {
            socket.setSoTimeout(10_000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            TcpKeyExchangeHandler keys = new TcpKeyExchangeHandler();
            write(socket, keys.negotiateCryptKey());
            assertEquals(0, keys.readCryptKey(read(in, null)));
            PGetPINCode pin = new PGetPINCode();
            pin.telNo = PHONE;
            pin.reqId = 1;
            write(socket, keys.encryptBuffer(ProtoCodec.encode(PGetPINCode.URI, pin)));
            receive(in, keys, PGetPINCodeRes.URI, new PGetPINCodeRes());
            PCS_LoginLbs login = new PCS_LoginLbs();
            login.authType = 5;
            login.userId = String.valueOf(PHONE);
            login.token = server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8);
            login.seqId = 2;
            write(socket, keys.encryptBuffer(ProtoCodec.encode(PCS_LoginLbs.URI, login)));
            PCS_LoginLbsRes res = receive(in, keys, PCS_LoginLbsRes.URI, new PCS_LoginLbsRes());
            assertEquals(200, res.resCode);
            assertNotNull(res.cookie);
            return res;
        }
    }

    private static <T extends Marshallable> T receive(DataInputStream in, TcpKeyExchangeHandler keys, int uri, T proto)
            throws IOException {
        while (true) {
            ByteBuffer packet = read(in, keys);
            if (ProtoCodec.peekUri(packet) == uri) {
                ProtoCodec.prepareRead(packet);
                proto.unmarshall(packet);
                return proto;
            }
        }
    }

    /** One packet; with keys, decrypted in stream order (length first, then the rest). */
    private static ByteBuffer read(DataInputStream in, TcpKeyExchangeHandler keys) throws IOException {
        byte[] head = new byte[4];
        in.readFully(head);
        if (keys != null) {
            keys.decryptBuffer(ByteBuffer.wrap(head));
        }
        int len = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte[] rest = new byte[len - 4];
        in.readFully(rest);
        if (keys != null) {
            keys.decryptBuffer(ByteBuffer.wrap(rest));
        }
        ByteBuffer packet = ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN);
        packet.put(head).put(rest).flip();
        return packet;
    }

    private static void write(Socket socket, ByteBuffer buffer) throws IOException {
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        socket.getOutputStream().write(data);
    }
}
