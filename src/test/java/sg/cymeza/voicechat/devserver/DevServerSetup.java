package sg.cymeza.voicechat.devserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.PrefsProvider;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.TcpKeyExchangeHandler;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LoginLinkd;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LoginLinkdRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PrepareLoginLinkd;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PrepareLoginLinkdRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbs;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroupRes;

/**
 * Starts the LBS/linkd stand-in and points the app at it through its own setting, the global
 * preference key_lbs_defaults, which ProtoXCallbacks reads once when it loads (during the
 * program's start). A job test runs with {@code @Config(application = DevServerSetup.HostApplication.class)}
 * and finds the running server in {@link #server}. {@link Client} is a second user's connection to it,
 * made of the app's own link pieces.
 */
public final class DevServerSetup {
    /** The stand-in that the running program is pointed at. */
    public static DevServer server;

    private DevServerSetup() {
    }

    /** Starts the stand-in and writes key_lbs_defaults; call it before the program reads its settings. */
    /**
     * Binds the YY service as the program does; its answer is handled after the start-up's tasks
     * (the room service proxies among them), whenever it comes.
     */
    public static void bindService() throws InterruptedException {
        sg.cymeza.voicechat.ServiceGlobals.ensureBound();
    }

    public static DevServer startAndPointApp() throws IOException {
        server = DevServer.start();
        PrefsProvider.global().edit().putString("key_lbs_defaults", server.lbsDefaultsJson()).commit();
        return server;
    }

    /** A step of a test. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step while the stand-in answers nothing, as a slow server: what reaches it meanwhile is
     * answered, in the order it came, once the step is over.
     */
    public static void whileUnanswered(DevServer server, Step step) throws Exception {
        synchronized (server.handlers) {
            step.run();
        }
    }

    /** The tests' application, with the stand-in started and set before the program's start. */
    public static class HostApplication extends com.yy.iheima.ServiceHostApplication {
        @Override
        public void onCreate() {
            try {
                startAndPointApp();
            } catch (IOException e) {
                throw new IllegalStateException("the LBS/linkd stand-in did not start", e);
            }
            super.onCreate();
        }
    }

    /** A client connection made of the app's own pieces: its Java key exchange, then ProtoCodec packets. */
    public static final class Client implements AutoCloseable {
        private final Socket socket;
        private final DataInputStream in;
        private final TcpKeyExchangeHandler keys = new TcpKeyExchangeHandler();

        public Client(String host, int port) throws IOException {
            socket = new Socket(host, port);
            socket.setSoTimeout(10_000);
            in = new DataInputStream(socket.getInputStream());
            write(keys.negotiateCryptKey());
            assertEquals(0, keys.readCryptKey(read()));
        }

        public void send(int uri, Marshallable proto) throws IOException {
            write(keys.encryptBuffer(ProtoCodec.encode(uri, proto)));
        }

        /** Reads packets until one of uri comes, and decodes it into proto. */
        public <T extends Marshallable> T receive(int uri, T proto) throws IOException {
            while (true) {
                ByteBuffer packet = read();
                if (ProtoCodec.peekUri(packet) == uri) {
                    ProtoCodec.prepareRead(packet);
                    proto.unmarshall(packet);
                    return proto;
                }
            }
        }

        public PCS_LoginLbsRes loginLbs(long phone, String code, int seq) throws IOException {
            PCS_LoginLbs req = new PCS_LoginLbs();
            req.authType = 5;
            req.userId = String.valueOf(phone);
            req.token = code.getBytes(StandardCharsets.UTF_8);
            req.seqId = seq;
            send(PCS_LoginLbs.URI, req);
            return receive(PCS_LoginLbsRes.URI, new PCS_LoginLbsRes());
        }

        public void loginLinkd(int uid, byte[] cookie) throws IOException {
            PCS_PrepareLoginLinkd prepare = new PCS_PrepareLoginLinkd();
            prepare.uid = uid;
            prepare.cookie = cookie;
            // Each client is a device of its own.
            prepare.deviceId = "client-" + socket.getLocalPort();
            send(PCS_PrepareLoginLinkd.uri, prepare);
            assertEquals(200, receive(PCS_PrepareLoginLinkdRes.uri, new PCS_PrepareLoginLinkdRes()).res);
            send(PCS_LoginLinkd.URI, new PCS_LoginLinkd());
            assertEquals(200, receive(PCS_LoginLinkdRes.uri, new PCS_LoginLinkdRes()).res);
        }

        public PCS_UserJoinMediaGroupRes join(long roomId, int flags, int seq) throws IOException {
            PCS_UserJoinMediaGroup req = new PCS_UserJoinMediaGroup();
            req.seqId = seq;
            req.gid = roomId;
            req.reserver = flags;
            send(PCS_UserJoinMediaGroup.URI, req);
            PCS_UserJoinMediaGroupRes res = receive(PCS_UserJoinMediaGroupRes.URI, new PCS_UserJoinMediaGroupRes());
            assertEquals(seq, res.seqId);
            assertNotNull(res.micInfo);
            return res;
        }

        /** One packet, decrypted chunk by chunk in stream order as the link's keystream runs. */
        private ByteBuffer read() throws IOException {
            byte[] head = new byte[4];
            in.readFully(head);
            keys.decryptBuffer(ByteBuffer.wrap(head));
            int len = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
            byte[] packet = new byte[len];
            System.arraycopy(head, 0, packet, 0, 4);
            byte[] rest = new byte[len - 4];
            in.readFully(rest);
            keys.decryptBuffer(ByteBuffer.wrap(rest));
            System.arraycopy(rest, 0, packet, 4, rest.length);
            return ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        }

        private void write(ByteBuffer buffer) throws IOException {
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            socket.getOutputStream().write(data);
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
