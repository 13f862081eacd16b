/*
 * Encrypted UDP connection to one address, driven by an NIO selector loop. connect opens a
 * non-blocking DatagramChannel, registers it for reads and calls isValid. When a KeyExchange is
 * set, isValid sends a key-negotiation packet and arms a timeout. handleReceived checks the first
 * reply; after that, each datagram is decrypted and passed to the MediaRoomListener, and sends are
 * encrypted with the same codec. state moves through 1 (opened), 5 (awaiting the key reply), 6
 * (ready) and 7 (closed). Read, send and key failures go through handleError, which closes the
 * channel and reports onError to the listener.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.SystemClock;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

public final class UdpChannel extends ProxyConnection implements ChannelHandler {
    private static final String TAG = "lorlator-net-udp";
    public int state;
    public DatagramChannel mChannel;
    public ByteBuffer readBuffer;
    public final Handler mHandler = SdkHandlers.getDaemonHandler();
    /**
     * Runs on the daemon handler connectTimeoutMs after the key packet is sent; if the channel has
     * not reached state 6 by then, it is torn down as failed.
     */
    public final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            UdpChannel udpChannel = UdpChannel.this;
            if (udpChannel.state < 6) {
                YYLog.error(UdpChannel.TAG, "UDP connecting timeout " + udpChannel.address);
                udpChannel.handleError();
            }
        }
    };
    public final int connectTimeoutMs = NetworkTimeouts.getFallbackTimeout();
    public final int soTimeoutMs = NetworkTimeouts.getDefaultTimeout();

    public UdpChannel(InetSocketAddress inetSocketAddress, MediaRoomListener udpListener, KeyExchange xcpKeyState) {
        super(inetSocketAddress, null, udpListener, xcpKeyState);
    }

    /**
     * Called from onReadable with a flipped readBuffer; what happens to the datagram depends on
     * state.
     */
    public final void handleReceived() {
        KeyExchange cryptCodec = this.config;
        String str;
        if (this.state == 5) {
            MediaRoomListener listener = this.listener;
            // In state 5 the datagram must be the key reply: readCryptKey has to return 0, and a
            // missing codec or any other result closes the connection.
            if (cryptCodec == null || cryptCodec.readCryptKey(this.readBuffer) != 0) {
                YYLog.warn(TAG, "UDP readCryptKey error");
                Handler handler = this.mHandler;
                if (handler != null) {
                    handler.removeCallbacks(this.connectTimeoutTask);
                }
                handleError();
                return;
            }
            // The timeout is removed here only when a listener is set; if it still fires later,
            // its state check against 6 makes it do nothing.
            this.state = 6;
            if (listener != null) {
                Handler handler2 = this.mHandler;
                if (handler2 != null) {
                    handler2.removeCallbacks(this.connectTimeoutTask);
                }
                listener.onStateChanged(this, null);
            }
            return;
        } else if (this.state == 6) {
            if (cryptCodec != null) {
                // decryptBuffer may give null, which is logged as a decrypt error, and the
                // datagram is dropped.
                this.readBuffer = cryptCodec.decryptBuffer(this.readBuffer);
            }
            if (this.listener == null || this.readBuffer == null) {
                str = "UDP receive udp data decrypt error";
            } else {
                this.listener.onDataReceived(this, this.readBuffer);
                return;
            }
        } else {
            str = "UDP receive udp data in invalid conn";
        }
        // Datagrams arriving in any other state, such as 1 or 7, are only logged and dropped.
        YYLog.warn(TAG, str);
    }

    @Override
    public final String getName() {
        return "UDPChannel";
    }

    @Override
    public final boolean hasPendingWrite() {
        return false;
    }

    /**
     * Runs the step after connect. It returns false only when negotiateCryptKey throws, which also
     * closes the connection; otherwise it returns true.
     */
    @Override
    public final boolean isValid() {
        String str = TAG;
        LogHelper.logWithId(new StringBuilder("UDP connected to: ").append(this.address.toString()).append(" connId = "), this.connectionId, str);
        MediaRoomListener listener = this.listener;
        KeyExchange cryptCodec = this.config;
        if (cryptCodec != null) {
            ByteBuffer byteBuffer;
            try {
                byteBuffer = cryptCodec.negotiateCryptKey();
            } catch (Exception e) {
                YYLog.warnWithThrowable(str, "UDP getCryptKey error", e);
                handleError();
                return false;
            }
            // A non-null key buffer is sent, and the reply is awaited in state 5. The pending
            // timeout is removed before posting, so calling this again does not leave two timeouts
            // queued.
            if (byteBuffer != null) {
                this.mHandler.removeCallbacks(this.connectTimeoutTask);
                this.mHandler.postDelayed(this.connectTimeoutTask, (long) this.connectTimeoutMs);
                doSend(byteBuffer);
                this.state = 5;
                return true;
            }
            // A null key buffer, or no codec at all, means no handshake, so the channel is ready
            // at once.
            this.state = 6;
            if (listener != null) {
                listener.onStateChanged(this, null);
            }
        } else {
            this.state = 6;
            if (listener != null) {
                listener.onStateChanged(this, null);
            }
        }
        return true;
    }

    @Override
    public final boolean send(ByteBuffer byteBuffer) {
        // Only a positive byte count counts as sent; 0 and the negative error codes all give
        // false.
        return doSend(byteBuffer) > 0;
    }

    /**
     * Returns -2 for a null buffer, -1 for a missing channel or a send exception, 0 when
     * encryption yields null, and otherwise the number of bytes written.
     */
    public final int doSend(ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return -2;
        }
        DatagramChannel channel = this.mChannel;
        InetSocketAddress inetSocketAddress = this.address;
        String str;
        if (channel == null) {
            str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("UDP trying to write null channel ");
            sb.append(inetSocketAddress);
            sb.append(" connId = ");
            sb.append(this.connectionId);
            YYLog.error(str, sb.toString());
            return -1;
        }
        try {
            KeyExchange cryptCodec = this.config;
            ByteBuffer encrypt = cryptCodec != null ? cryptCodec.encryptBuffer(byteBuffer) : byteBuffer;
            if (encrypt == null) {
                YYLog.error(TAG, "UDP doSend crypt failed");
                return 0;
            } else {
                // On a connected DatagramChannel, write sends the whole remaining buffer as one
                // datagram to the connected address.
                return this.mChannel.write(encrypt);
            }
        } catch (NullPointerException unused) {
        } catch (Throwable th) {
            // Only throwables other than NullPointerException reach here and close the connection;
            // a NullPointerException just falls through to return -1.
            str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("UDP doSend exception, ");
            sb.append(inetSocketAddress);
            YYLog.errorWithThrowable(str, sb.toString(), th);
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.removeCallbacks(this.connectTimeoutTask);
            }
            handleError();
        }
        return -1;
    }

    /**
     * Logs, closes (a no-op when already in state 7), then reports error code 0 with no detail to
     * the listener.
     */
    public final void handleError() {
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("UDP error happens ");
        sb.append(this.address);
        sb.append(" connId = ");
        sb.append(this.connectionId);
        YYLog.error(str, sb.toString());
        close();
        if (this.listener != null) {
            this.listener.onError(this, 0, null);
        }
    }

    @Override
    public final boolean connect() {
        InetSocketAddress inetSocketAddress = this.address;
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("UDP connecting to: ");
        sb.append(inetSocketAddress.toString());
        sb.append(" connId = ");
        sb.append(this.connectionId);
        YYLog.info(str, sb.toString());
        // startTime lets the failure log report how many milliseconds the connect attempt took.
        this.startTime = SystemClock.elapsedRealtime();
        try {
            this.mChannel = DatagramChannel.open();
            // The channel must be non-blocking before it can be registered with a selector;
            // registering a blocking channel throws.
            this.mChannel.configureBlocking(false);
            this.mChannel.socket().setSoTimeout(this.soTimeoutMs);
            // For UDP, connect sends nothing. It fixes the peer, so read and write can be used,
            // and datagrams from other addresses are filtered out.
            this.mChannel.connect(inetSocketAddress);
            this.state = 1;
            // Interest value 1 is SelectionKey.OP_READ, so onReadable fires for incoming
            // datagrams; writes go straight through doSend.
            NioLoop.instance.register(this, 1);
            return isValid();
        } catch (Exception unused) {
            // Elapsed time since startTime, narrowed to int milliseconds for the log.
            int elapsedRealtime = (int) (SystemClock.elapsedRealtime() - this.startTime);
            String str2 = TAG;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("UDP connect to ");
            sb2.append(inetSocketAddress.toString());
            sb2.append(" failed, time use ");
            sb2.append(elapsedRealtime);
            YYLog.error(str2, sb2.toString());
            handleError();
            return false;
        }
    }

    @Override
    public final void close() {
        // close does its work once; setting state to 7 at the end turns later calls into no-ops.
        if (this.state != 7) {
            String str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("UDP close channel ");
            sb.append(this.address);
            sb.append(" connId = ");
            LogHelper.logWithId(sb, this.connectionId, str);
            AbstractInterruptibleChannel channel = this.mChannel;
            if (channel != null) {
                NioLoop nioLoop = NioLoop.instance;
                try {
                    if (nioLoop.selector == null) {
                        channel.close();
                    } else {
                        // Wake the selector under its lock so the channel is not closed mid-select
                        nioLoop.lock.lock();
                        try {
                            nioLoop.selector.wakeup();
                            nioLoop.selector.keys();
                            channel.close();
                        } finally {
                            nioLoop.lock.unlock();
                        }
                    }
                } catch (Exception e) {
                    LogFacade.warn("NIORunner", "close datagram channel throws exception", e);
                }
                // The field is cleared even when closing threw, so later sends and reads see a
                // null channel and log instead of using it.
                this.mChannel = null;
            }
            this.state = 7;
        }
    }

    /**
     * Nothing to do here, because the channel is registered only for reads.
     */
    @Override
    public final void onWritable() {
    }

    @Override
    public final void onReadable() {
        DatagramChannel datagramChannel = this.mChannel;
        InetSocketAddress inetSocketAddress = this.address;
        String str;
        if (datagramChannel == null) {
            str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("UDP trying to read null channel ");
            sb.append(inetSocketAddress);
            sb.append(" connId = ");
            sb.append(this.connectionId);
            YYLog.error(str, sb.toString());
            return;
        }
        try {
            // A fresh 20480-byte buffer for each read means the buffer handed to the listener for
            // the previous datagram is never overwritten. DatagramChannel.read silently cuts a
            // longer datagram to this size.
            this.readBuffer = ByteBuffer.allocate(20480);
            int read = this.mChannel.read(this.readBuffer);
            // Any non-positive length is treated as a closed connection and torn down like a
            // failure.
            if (read <= 0) {
                String str2 = TAG;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("UDP readLen : ");
                sb2.append(read);
                sb2.append(", generally it means server has closed the connection");
                YYLog.error(str2, sb2.toString());
                Handler handler = this.mHandler;
                if (handler != null) {
                    handler.removeCallbacks(this.connectTimeoutTask);
                }
                handleError();
                return;
            }
            // flip sets the limit to the bytes read and the position to 0, so decoding sees
            // exactly this datagram.
            this.readBuffer.flip();
            handleReceived();
        } catch (NullPointerException e) {
            YYLog.warnWithThrowable(TAG, "UDP onRead NullPointerException, " + inetSocketAddress, e);
        } catch (Throwable th) {
            str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("UDP onRead exception, ");
            sb.append(inetSocketAddress);
            YYLog.errorWithThrowable(str, sb.toString(), th);
            Handler handler2 = this.mHandler;
            if (handler2 != null) {
                handler2.removeCallbacks(this.connectTimeoutTask);
            }
            handleError();
        }
    }

    @Override
    public final SelectableChannel getChannel() {
        // Returns null after close, because close clears mChannel.
        return this.mChannel;
    }
}
