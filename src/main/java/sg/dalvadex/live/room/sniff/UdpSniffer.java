/*
 * Listens on a non-blocking UDP DatagramChannel and hands each decoded reply to the callback
 * waiting for its sequence number. start lazily builds a sender thread with its Handler, the
 * channel, a Selector and a ReadThread. The ReadThread blocks in select and calls doRead for
 * readable keys. doRead receives one datagram, moves to offset 10 and peeks an int that
 * dispatchPacket uses to pick a packet class. dispatchPacket decodes and checks the packet,
 * removes the ReplyCallback stored under its seq in pendingCallbacks under synchronized(this), and
 * posts it to callbackHandler.
 */
package sg.dalvadex.live.room.sniff;

import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.PacketDispatchRunnable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.MediaTaskThread;
import sg.cymeza.voicechat.SdkHandlers;
import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.sniff.packet.IPacket;
import sg.dalvadex.live.room.sniff.packet.PChatQualityVoiceEx;
import sg.dalvadex.live.room.sniff.packet.PLoginMediaProxy2;
import sg.dalvadex.live.room.sniff.packet.PMediaProxyPing;
import sg.dalvadex.live.room.sniff.packet.PPackVideoStreamData;

public final class UdpSniffer {
   public static final String TAG = LiveTag.buildKeyedPath("udp", LiveTag.Category.CORE, "media", "sniff");
   /**
    * Reply callbacks keyed by sequence number; dispatchPacket reads and deletes an entry under the
    * sniffer's lock, so each entry is claimed by at most one reply.
    */
   public final SparseArray<ReplyCallback> pendingCallbacks = new SparseArray<>();
   public AtomicInteger seqGenerator;
   public ReadThread readThread;
   public Selector selector;
   public DatagramChannel channel;
   public MediaTaskThread senderThread;
   public Handler senderHandler;
   /**
    * Handler on which reply callbacks run; the failure path in start clears its pending posts.
    */
   public final Handler callbackHandler;
   public UdpSniffer() {
      callbackHandler = SdkHandlers.getDaemonHandler();
   }

   public interface ReplyCallback {
      void onReply(IPacket reply, int replyCode);
      void onTimeout();
   }

    /**
     * Selector loop that repeats until running is set to false; an IOException from select is
     * logged and the loop goes on.
     */
    public final class ReadThread extends Thread {
        public boolean running = true;

        ReadThread() {
        }

        @Override
        public void run() {
            super.run();

            while (running) {
                try {
                    // Blocks until a registered key is ready or selector.wakeup is called, which
                    // is how the teardown in start unblocks it.
                    int readyChannel = selector.select();
                    LogFacade.debug(TAG, "readyChannel: " + readyChannel);
                    for (SelectionKey key : selector.selectedKeys()) {
                        if(key.isValid()) {
                            if(key.isAcceptable()) {
                                LogFacade.debug(TAG, "a connection was accepted by a ServerSocketChannel.");
                            }

                            if(key.isConnectable()) {
                                LogFacade.debug(TAG, "a connection was established with a remote server.");
                            }

                            // Only readable keys do work; the other readiness checks only log,
                            // since the channel is registered for OP_READ alone.
                            if(key.isReadable()) {
                                LogFacade.debug(TAG, "a channel is ready for reading");
                                UdpSniffer.doRead(UdpSniffer.this, channel);
                            }

                            if(key.isWritable()) {
                                LogFacade.debug(TAG, "a channel is ready for writing");
                            }
                        }
                    }
                } catch (IOException e) {
                    LogFacade.error(TAG, "reader error", e);
                }
            }
        }
    }

    public static void doRead(UdpSniffer sniffer, DatagramChannel channel) {

        String tag = TAG;
        try {
            // A fresh 20480-byte buffer for each datagram; DatagramChannel.receive drops any bytes
            // of a longer datagram that do not fit.
            ByteBuffer receiveBuf = ByteBuffer.allocate(20480);
            SocketAddress address = channel.receive(receiveBuf);
            // In non-blocking mode receive returns null when no datagram is waiting.
            if(address == null) {

                    LogFacade.info(tag, "udp channel receive data is null");

            } else {
                // flip sets the limit to the received length and the position to 0, and then the
                // first ten bytes are skipped. A datagram shorter than 10 bytes makes position
                // throw IllegalArgumentException, which the Throwable catch below only logs.
                receiveBuf.flip();
                receiveBuf.position(10);
                int ack2 = ProtoCodec.peekInt(receiveBuf);
                // The peeked int is passed as packetSize and selects the packet class in
                // dispatchPacket.
                sniffer.dispatchPacket(ack2, receiveBuf);
            }
        } catch (Throwable e) {
            LogFacade.error(tag, "doRead ack data exception: " + e.getMessage(), e);
        }
    }

    /**
     * Each resource is created only while its field is null, so calling start again reuses them.
     * The channel is registered with the selector only if it is not registered with it yet.
     */
    public final void start()
    {
        try {

            // 部署收发线程
            if(senderThread == null) {
                senderThread = new MediaTaskThread("sniffer-senderThread");
               senderThread.start();
                senderHandler = new Handler(senderThread.getLooper());
            }

            // 设定为非阻塞模式。
            if(channel == null) {
                channel = DatagramChannel.open();
                channel.configureBlocking(false);
                channel.socket().setSoTimeout(5000);
            }

            if(selector == null) {
                selector = Selector.open();
            }
            if(channel.keyFor(selector) == null) {
                channel.register(selector, SelectionKey.OP_READ);
            }

            // The reader is created last because its loop uses selector and channel, which must
            // already be set.
            if(readThread == null) {
                readThread = new ReadThread();
                readThread.start();
            }


        } catch (IOException e) {
            // Teardown order: clear the read flag, wake the selector so a blocked select()
            // returns, then close it. After that, disconnect and close the channel, quit the sender thread
            // and drop queued posts.
            LogFacade.error(TAG, "sniffer start error", e);

            // 清理资源
            if(selector != null && selector.isOpen()) {
                try {
                    if(readThread != null) {
                        readThread.running = false;
                        // Nulling readThread lets a later start create a new reader; the old one
                        // stops once its current select returns.
                        readThread = null;
                    }
                    selector.wakeup();
                    selector.close();
                } catch (IOException closeError) {
                    LogFacade.error(TAG, "sniffer stop error", closeError);
                } finally {
                    // Cleared even if close failed, so the next start opens a new selector.
                    selector = null;
                }
            }
            if(channel != null) {
                try {
                    if(channel.isConnected()) {
                        channel.disconnect();
                    }
                    channel.close();
                } catch (IOException disconnectError) {
                    LogFacade.error(TAG, "sniffer disconnect error", disconnectError);
                } finally {
                    channel= null;
                }
            }
            if(senderThread != null) {
               senderThread.quit();
               senderHandler.removeCallbacksAndMessages(null);
                senderThread = null;
                senderHandler = null;
            }
            // Drops reply runnables that were posted but have not run yet.
            callbackHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void dispatchPacket(int packetSize, ByteBuffer buffer) {
        String tag = TAG;
        try
        {
            IPacket packet = null;
            // Maps the peeked int to a packet class; any other value returns below without
            // decoding.
            if (packetSize == 71426) {
                packet = new PChatQualityVoiceEx();
            }
            else if (packetSize == 5) {
                packet = new PPackVideoStreamData();
            }
            else if (packetSize == 208386) {
                packet = new PMediaProxyPing();
            }
            else if (packetSize == 227586) {
                packet = new PLoginMediaProxy2();
            }

            if (packet == null) {
                return;
            }

            // Reads the packet's own fields from the buffer; an InvalidProtocolData from a short
            // buffer is caught at the end and logged.
            packet.unmarshall(buffer);

            // reject invalid packet
            int uri = packet.uri();
            // The uri decoded from the body must also be one of the four known values, or the
            // packet is logged and dropped.
            if (uri != 5 && uri != 71426 && uri != 208386 && uri != 227586) {
                LogFacade.info(tag, "receive invalid packet , uri: " + packet.uri());
                return;
            }
            // Drops a packet whose timestamp is ahead of the local elapsed-realtime clock. With
            // now at 5000 ms and a timestamp of 6000, 5000 - 6000 = -1000 < 0, so it is logged and
            // ignored; equal or older stamps pass.
            if (SystemClock.elapsedRealtime() - packet.getTimestamp() < 0L)
            {
                LogFacade.info(tag, "receive invalid packet , timestamp: " + packet.getTimestamp());
                return;
            }

            int seq = packet.seq();
            ReplyCallback replyCallback;

            // get and delete happen under one lock, so two replies with the same seq cannot both
            // claim the callback.
            synchronized(this) {

                replyCallback = pendingCallbacks.get(seq);
                pendingCallbacks.delete(seq);

            }

            // A null here means no request is pending under that seq, or it was already answered,
            // and the packet is dropped.
            if(replyCallback != null) {
                // The cast keeps only the low 32 bits of the elapsed-realtime milliseconds.
                int ts = (int) SystemClock.elapsedRealtime();
                callbackHandler.post(new PacketDispatchRunnable(ts, 1, packet, replyCallback));
            }
        } catch (InvalidProtocolData e) {
            LogFacade.error(tag, "receive ack , unmarshall error", e);
        }

    }
}
