// Stand-in for the native ProtoX engine (libprotox_shared) behind YYProtoX: LBS requests go over the app's own Java TCP link (TcpChannel with the type-1 Java key exchange) instead of the native link.
package sg.cymeza.voicechat.protox;

import com.yy.sdk.config.NetworkData;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.ByteBufferLoader;
import sg.cymeza.voicechat.LbsConfig;
import sg.cymeza.voicechat.MediaRoomListener;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ProxyConnection;
import sg.cymeza.voicechat.TcpChannel;
import sg.cymeza.voicechat.TcpKeyExchangeHandler;
import sg.cymeza.voicechat.YYLog;

/**
 * The LBS side of the engine. A request is queued, the link to an LBS address is opened when none
 * is up (the stored default LBS list of the account's NetworkData, else the "key_lbs_defaults"
 * addresses and ports of LbsConfig), and every queued request is written once the key exchange is
 * done. A reply is matched to its request by reply uri and by the seq that the registered seq
 * parsers read from it; pushes go to the delegates registered for their uri. A request that gets
 * no reply within its timeout (its own, else the default network timeout) fails with error 1, as
 * does every queued request when the link fails. The linkd side is not carried here: its requests
 * fail at once and its state stays 0.
 */
public final class JavaLinkProtoX extends YYProtoX implements MediaRoomListener {
    private static final String TAG = "JavaLinkProtoX";

    private final NetworkData networkData;
    private final AtomicInteger seq = new AtomicInteger(new Random().nextInt(1 << 16) + 1);
    private final CopyOnWriteArrayList<YYSeqParseDelegate> seqParsers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Push> pushes = new CopyOnWriteArrayList<>();
    private final ArrayList<Pending> pending = new ArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "protox-lbs-timer");
        t.setDaemon(true);
        return t;
    });
    private TcpChannel channel;
    private volatile int lbsState;
    private long connectStart;
    private long connectedAt;

    public JavaLinkProtoX(NetworkData networkData) {
        this.networkData = networkData;
    }

    private static final class Pending {
        final YYRequest request;
        final YYDelegate delegate;
        boolean sent;

        Pending(YYRequest request, YYDelegate delegate) {
            this.request = request;
            this.delegate = delegate;
        }
    }

    private static final class Push {
        final int uri;
        final YYDelegate delegate;

        Push(int uri, YYDelegate delegate) {
            this.uri = uri;
            this.delegate = delegate;
        }
    }

    /** The LBS addresses to try: the stored default list, else every configured host on a configured port. */
    public ArrayList<InetSocketAddress> lbsAddresses() {
        ArrayList<InetSocketAddress> stored = networkData != null ? networkData.getDefaultLbsAddresses() : null;
        if (stored != null && !stored.isEmpty()) {
            return stored;
        }
        ArrayList<InetSocketAddress> list = new ArrayList<>();
        List<Integer> ports = LbsConfig.getDefaultLbsPorts();
        if (ports.isEmpty()) {
            return list;
        }
        Random random = new Random();
        for (String host : LbsConfig.getDefaultLbsHosts()) {
            list.add(new InetSocketAddress(host, ports.get(random.nextInt(ports.size()))));
        }
        return list;
    }

    @Override
    public void sendLbsWithParams(YYRequest request, YYDelegate delegate, SendParams params) {
        Pending item = new Pending(request, delegate);
        int timeoutMs = params != null && params.isCustomTimeout() ? params.getTimeout() * 1000 : NetworkTimeouts.getDefaultTimeout();
        boolean expectsReply = request.resUri != 0 && (params == null || params.hasResponse());
        TcpChannel ready;
        synchronized (this) {
            if (expectsReply) {
                pending.add(item);
            }
            ready = lbsState == 2 ? channel : null;
            if (ready == null && lbsState == 0) {
                connect();
            }
        }
        if (!expectsReply) {
            if (ready != null) {
                ready.send(ByteBuffer.wrap(request.data));
            }
            return;
        }
        if (ready != null) {
            flush();
        }
        timer.schedule(() -> {
            boolean removed;
            synchronized (JavaLinkProtoX.this) {
                removed = pending.remove(item);
            }
            if (removed) {
                YYLog.warn(TAG, "lbs request timed out: " + request);
                item.delegate.onError(1);
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void connect() {
        ArrayList<InetSocketAddress> addresses = lbsAddresses();
        if (addresses.isEmpty()) {
            YYLog.error(TAG, "no lbs address configured");
            timer.execute(this::failAll);
            return;
        }
        InetSocketAddress address = addresses.get(new Random().nextInt(addresses.size()));
        lbsState = 1;
        connectStart = System.currentTimeMillis();
        channel = new TcpChannel(address, null, this, new TcpKeyExchangeHandler(), "protox-lbs");
        YYLog.info(TAG, "connecting lbs " + address);
        if (!channel.connect()) {
            lbsState = 0;
            channel = null;
            timer.execute(this::failAll);
        }
    }

    private void flush() {
        ArrayList<Pending> toSend = new ArrayList<>();
        TcpChannel ch;
        synchronized (this) {
            ch = channel;
            for (Pending p : pending) {
                if (!p.sent) {
                    p.sent = true;
                    toSend.add(p);
                }
            }
        }
        if (ch != null) {
            for (Pending p : toSend) {
                ch.send(ByteBuffer.wrap(p.request.data));
            }
        }
    }

    private void failAll() {
        ArrayList<Pending> failed;
        synchronized (this) {
            failed = new ArrayList<>(pending);
            pending.clear();
        }
        for (Pending p : failed) {
            p.delegate.onError(1);
        }
    }

    @Override
    public void onStateChanged(ProxyConnection cnn, ByteBufferLoader.Options options) {
        synchronized (this) {
            if (cnn != channel) {
                return;
            }
            lbsState = 2;
            connectedAt = System.currentTimeMillis();
        }
        YYLog.info(TAG, "lbs connected " + cnn.address);
        flush();
    }

    @Override
    public void onDataReceived(ProxyConnection cnn, ByteBuffer frame) {
        int uri = ProtoCodec.peekUri(frame);
        byte[] packet = new byte[frame.limit()];
        frame.position(0);
        frame.get(packet);
        byte[] body = new byte[Math.max(0, packet.length - 10)];
        System.arraycopy(packet, Math.min(10, packet.length), body, 0, body.length);
        int replySeq = 0;
        for (YYSeqParseDelegate parser : seqParsers) {
            replySeq = parser.parseSeq(uri, packet);
            if (replySeq != 0) {
                break;
            }
        }
        Pending match = null;
        synchronized (this) {
            for (Iterator<Pending> it = pending.iterator(); it.hasNext(); ) {
                Pending p = it.next();
                if (p.request.resUri == uri && (replySeq == 0 || p.request.seq == replySeq)) {
                    match = p;
                    it.remove();
                    break;
                }
            }
        }
        YYResponse response = new YYResponse(uri, replySeq, body);
        if (match != null) {
            match.delegate.onResponse(response);
            return;
        }
        boolean pushed = false;
        for (Push push : pushes) {
            if (push.uri == uri) {
                push.delegate.onResponse(response);
                pushed = true;
            }
        }
        if (!pushed) {
            YYLog.warn(TAG, "lbs reply with no request: uri=" + uri + ", seq=" + replySeq);
        }
    }

    @Override
    public void onError(ProxyConnection cnn, int error, String message) {
        synchronized (this) {
            if (cnn != channel) {
                return;
            }
            channel = null;
            lbsState = 0;
        }
        YYLog.warn(TAG, "lbs link error " + error + ": " + message);
        cnn.close();
        failAll();
    }

    @Override
    public void onUserJoined(ProxyConnection cnn) {
    }

    @Override
    public void onUserLeft(ProxyConnection cnn) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public ByteBuffer readFrame(String key, int size, ByteBufferLoader.Callback callback) {
        return null;
    }

    @Override
    public void disconnectLbs() {
        TcpChannel ch;
        synchronized (this) {
            ch = channel;
            channel = null;
            lbsState = 0;
        }
        if (ch != null) {
            ch.close();
        }
    }

    @Override
    public void disconnect() {
        disconnectLbs();
    }

    @Override
    public int getLbsState() {
        return lbsState;
    }

    @Override
    public int getNextSeqId() {
        return seq.incrementAndGet();
    }

    @Override
    public void addSeqParseDelegate(YYSeqParseDelegate delegate) {
        seqParsers.addIfAbsent(delegate);
    }

    @Override
    public void registerPush(int uri, YYDelegate delegate) {
        pushes.add(new Push(uri, delegate));
    }

    @Override
    public void unregisterPush(int uri, YYDelegate delegate) {
        for (Push push : pushes) {
            if (push.uri == uri && push.delegate == delegate) {
                pushes.remove(push);
            }
        }
    }

    @Override
    public void cancelSendLbs(int seqId, int dataLength) {
        synchronized (this) {
            pending.removeIf(p -> p.request.seq == seqId);
        }
    }

    @Override
    public void cancelSendLbsWithUri(int uri) {
        synchronized (this) {
            pending.removeIf(p -> p.request.reqUri == uri);
        }
    }

    @Override
    public long connectElapsedMillis() {
        return connectStart == 0 ? 0 : System.currentTimeMillis() - connectStart;
    }

    @Override
    public long connectedElapsedMillis() {
        return connectedAt == 0 ? 0 : System.currentTimeMillis() - connectedAt;
    }

    // The linkd side is not carried by this stand-in.

    @Override
    public void sendLinkdWithParams(YYRequest request, YYDelegate delegate, SendParams params) {
        if (delegate != null) {
            delegate.onError(1);
        }
    }

    @Override
    public void onRoomStateChanged(boolean inRoom, byte type, byte[] payload) {
    }

    @Override
    public void addBusyStateListener(LinkdBusyStateListener listener) {
    }

    @Override
    public void addStateListener(LinkdStateListener listener) {
    }

    @Override
    public void removeStateListener(LinkdStateListener listener) {
    }

    @Override
    public void cancelSendLinkd(int seqId, int dataLength) {
    }

    @Override
    public void cancelSendLinkdWithUri(int uri) {
    }

    @Override
    public void disconnectLinkd() {
    }

    @Override
    public String getFinalLinkdAddr() {
        return "";
    }

    @Override
    public int getLinkdRTT() {
        return 0;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public TitanStat getTitanStat() {
        return null;
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
    }

    @Override
    public void setPingStateListener(PingStateListener listener) {
    }

    @Override
    public void setUdpUpLinkUris(ArrayList<Integer> uris) {
    }

    @Override
    public void setUpwardDupUris(ArrayList<Integer> uris) {
    }

    @Override
    public void setupDebugLinkdAddr(String ip, int port) {
    }

    @Override
    public void startAndKeepConnected() {
    }
}
