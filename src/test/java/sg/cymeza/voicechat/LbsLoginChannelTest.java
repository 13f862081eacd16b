package sg.cymeza.voicechat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.yy.iheima.ServiceHostApplication;

import com.yy.sdk.config.NetworkData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sg.cymeza.voicechat.sdk.network.linkd.LinkdAddressPool;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;

/**
 * The service process's LBS login channel against a tiny LBS peer on this machine, reached
 * through the "key_lbs_defaults" setting: the Java key exchange (PExchangeKey 4356, RSA, then
 * PExchangeKeyRes 5380 with an RC4 key), then the SMS code request through the LBS binder the
 * service hands out (PGetPINCode 256001 -> 256257) and the client's login with the code
 * (PCS_LoginLbs 512257 -> 512513), whose uid, cookie and linkd list the service stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LbsLoginChannelTest.LbsSettingApplication.class)
public class LbsLoginChannelTest {
    private static final long PHONE = 6591234567L;
    private static final long BLOCKED_PHONE = 6590000000L;
    private static final int UID = 40421;
    private static final byte[] COOKIE = "cookie-40421".getBytes(StandardCharsets.UTF_8);

    private static ServerSocket server;
    private static final List<Integer> requestUris = Collections.synchronizedList(new ArrayList<>());

    /**
     * The program as the tests start it, with the LBS setting pointing at the peer: it is read once,
     * when the program first loads its LBS defaults, so it is stored before the program starts.
     */
    public static class LbsSettingApplication extends ServiceHostApplication {
        @Override
        public void onCreate() {
            MMKV.initialize(this, MMKVLogLevel.LevelInfo);
            PrefsProvider.global().edit().putString("key_lbs_defaults",
                    "{\"hardcode_ips\":[\"127.0.0.1\"],\"ports\":[" + server.getLocalPort() + "]}").commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startPeer() throws Exception {
        server = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
        Thread peer = new Thread(LbsLoginChannelTest::serve, "lbs-peer");
        peer.setDaemon(true);
        peer.start();
    }

    @AfterClass
    public static void stopPeer() throws IOException {
        server.close();
    }

    @Test
    public void aCodeRequestAndAPinLoginReachTheLbs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveServiceImpl service = new LiveServiceImpl(app);
        IBinder binder = service.serviceLocator.getService(LbsService.class.getName());
        LbsService lbs = (LbsService) binder;

        PinResults pins = new PinResults();
        assertTrue(lbs.requestPin(PHONE, (byte) 0, false, false, 0, 1, pins));
        assertEquals("ok 0 template-" + PHONE, pins.next());
        // A number the LBS refuses: its code reaches the listener as a failure.
        lbs.requestPin(BLOCKED_PHONE, (byte) 0, false, false, 0, 1, pins);
        assertEquals("failed 453", pins.next());

        // The client's login with the phone and its code, as the pin page's loginWithPinCode2 calls it.
        LoginResults logins = new LoginResults();
        service.loginWithSecret(PHONE, "1234".getBytes(StandardCharsets.UTF_8), false, (byte) 0, false, 1, (byte) 0, 0, logins);
        assertEquals("ok", logins.next());
        assertEquals(UID, service.accountConfig.getUid());
        assertArrayEquals(COOKIE, service.accountConfig.getCookie());
        NetworkData networkData = service.accountConfig.getNetworkData();
        LinkdAddressPool pool = (LinkdAddressPool) networkData.getLinkdAddressPool();
        assertEquals(new InetSocketAddress("127.0.0.1", 4001), pool.lbsTcpAddresses.get(0).inetSocketAddress);

        // A wrong code: the LBS's refusal reaches the listener as the login's result code.
        service.loginWithSecret(PHONE, "9999".getBytes(StandardCharsets.UTF_8), false, (byte) 0, false, 1, (byte) 0, 0, logins);
        assertEquals("failed 453", logins.next());
        assertEquals(List.of(4356, 256001, 256001, 512257, 512257), requestUris);
    }

    private static final class LoginResults implements AccountSession {
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onOpSuccess() {
            results.add("ok");
        }

        @Override
        public void onLoginResult(int code, String data) {
            results.add("failed " + code);
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        String next() throws InterruptedException {
            return results.poll(20, TimeUnit.SECONDS);
        }
    }

    private static final class PinResults extends IGetPinListener.Stub {
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway, int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) {
            results.add("ok " + resCode + " " + smsTemplate);
        }

        @Override
        public void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) {
            results.add("failed " + reason);
        }

        String next() throws InterruptedException {
            return results.poll(20, TimeUnit.SECONDS);
        }
    }

    // ---- the LBS peer: server side of the type-1 key exchange, then the two requests

    private static void serve() {
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            ByteBuffer exchange = readFrame(in, null);
            requestUris.add(exchange.getInt(4));
            exchange.position(10);
            BigInteger modulus = new BigInteger(ProtoCodec.readBytes(exchange));
            BigInteger exponent = new BigInteger(ProtoCodec.readBytes(exchange));
            PublicKey clientKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
            byte[] rc4Key = new byte[16];
            new SecureRandom().nextBytes(rc4Key);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, clientKey);
            byte[] sessionKey = rsa.doFinal(rc4Key);
            ByteBuffer reply = header(5380, 4 + sessionKey.length);
            reply.putInt(sessionKey.length).put(sessionKey);
            out.write(reply.array());
            out.flush();

            Cipher decrypt = Cipher.getInstance("ARCFOUR");
            decrypt.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rc4Key, "ARCFOUR"));
            Cipher encrypt = Cipher.getInstance("ARCFOUR");
            encrypt.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(rc4Key, "ARCFOUR"));
            while (true) {
                ByteBuffer request = readFrame(in, decrypt);
                int uri = request.getInt(4);
                requestUris.add(uri);
                request.position(10);
                ByteBuffer answer = uri == 256001 ? answerPinCode(request) : answerLogin(request);
                out.write(encrypt.update(answer.array()));
                out.flush();
            }
        } catch (Exception closed) {
            // the test is over
        }
    }

    private static ByteBuffer answerPinCode(ByteBuffer request) throws Exception {
        long telNo = request.getLong();
        ProtoCodec.readBytes(request);
        ProtoCodec.readBytes(request);
        request.getShort();
        int reqId = request.getInt();
        String template = "template-" + telNo;
        byte[] text = template.getBytes(StandardCharsets.UTF_8);
        ByteBuffer reply = header(256257, 4 + 8 + 4 + 2 + 2 + 2 + 2 + text.length + 2 + 4);
        reply.putInt(telNo == BLOCKED_PHONE ? 453 : 200).putLong(telNo).putInt(0).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0)
                .putShort((short) text.length).put(text).putShort((short) 1).putInt(reqId);
        return reply;
    }

    private static ByteBuffer answerLogin(ByteBuffer request) throws Exception {
        PCS_LoginLbs login = new PCS_LoginLbs();
        login.unmarshall(request);
        PCS_LoginLbsRes res = new PCS_LoginLbsRes();
        res.seqId = login.seq();
        boolean codeOk = "1234".equals(new String(login.token, StandardCharsets.UTF_8));
        res.resCode = codeOk ? 200 : 453;
        res.userId = login.userId;
        if (codeOk) {
            res.uid = UID;
            res.cookie = COOKIE;
            res.timestamp = 1700000000;
            CImLinkdInfo linkd = new CImLinkdInfo();
            linkd.m_strIp = "127.0.0.1";
            linkd.m_vecPort.add((short) 4001);
            res.linkds.add(linkd);
        }
        return ProtoCodec.encode(PCS_LoginLbsRes.URI, res);
    }

    private static ByteBuffer header(int uri, int bodySize) {
        ByteBuffer bb = ByteBuffer.allocate(10 + bodySize).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(10 + bodySize).putInt(uri).putShort((short) 200);
        return bb;
    }

    private static ByteBuffer readFrame(DataInputStream in, Cipher decrypt) throws Exception {
        byte[] head = new byte[4];
        in.readFully(head);
        if (decrypt != null) {
            head = decrypt.update(head);
        }
        int length = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte[] rest = new byte[length - 4];
        in.readFully(rest);
        if (decrypt != null) {
            rest = decrypt.update(rest);
        }
        ByteBuffer frame = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        frame.put(head).put(rest).flip();
        return frame;
    }
}
