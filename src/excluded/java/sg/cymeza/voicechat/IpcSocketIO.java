/*
 * Runs a framed message channel over an Android LocalSocket. A ReaderThread, started in the
 * constructor, reads the socket in chunks and reassembles little-endian frames of length, uri and
 * payload. It unmarshals each payload as a Parcel into a response or push entity and hands it to
 * the bridge's callback. Outgoing byte arrays are queued in pendingWrites and sent one per
 * flushWrites call, with a delayed repost while more remain. On a read exception or write failure,
 * the bridge's socket is closed, its socketIO is cleared and its state is set to 0.
 */
package sg.cymeza.voicechat;

import android.net.LocalSocket;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCResponseEntity;

public final class IpcSocketIO {
    /**
     * Set to null when the connection is torn down; flushWrites sends nothing while it is null.
     * The ReaderThread keeps its own reference, copied at construction.
     */
    public LocalSocket socket;
    public final Listener listener;
    /**
     * FIFO queue of whole frames. Both write2 and flushWrites synchronize on this list before
     * touching it.
     */
    public final ArrayList<byte[]> pendingWrites = new ArrayList<>();

    /**
     * Blocking reader loop. readBuffer accumulates raw bytes across reads, while payloadBuffer and
     * messageBuffer are scratch space reused for each complete frame and grown on demand.
     */
    public static final class ReaderThread extends Thread {
        public LocalSocket socket;
        public Listener listener;
        public AtomicBoolean running;
        public byte[] readChunk;
        public ByteBuffer readBuffer;
        public ByteBuffer messageBuffer;
        public byte[] payloadBuffer;

        @Override
        public final void run() {
            byte[] chunk = readChunk;
            LogFacade.info("IPCLocalSocketIO", "local socket thread start run.");
            // The flag is true only while the loop runs. Clearing it from elsewhere ends the loop
            // after the current read returns.
            running.set(true);
            while (running.get()) {
                LocalSocket currentSocket = socket;
                if (currentSocket == null) {
                    LogFacade.info("IPCLocalSocketIO", "thread return for socket is null");
                    break;
                }
                int bytesRead = -1;
                try {
                    bytesRead = currentSocket.getInputStream().read(chunk);
                    // -1 means the peer closed the stream. The loop then ends without notifying
                    // the bridge, unlike the exception path below.
                    if (bytesRead == -1) {
                        break;
                    }
                    onBytesRead(bytesRead, chunk);
                } catch (Exception e) {
                    // Any exception, including the IllegalStateException for a bad frame length,
                    // tears down the bridge's current connection and reports state 0 before the
                    // thread exits.
                    Listener l = listener;
                    if (l != null) {
                        IpcClientBridge bridge = ((IpcClientBridgeSocketListener) l).bridge;
                        IpcSocketIO socketIO = bridge.socketIO;
                        LocalSocket bridgeSocket = socketIO.socket;
                        if (bridgeSocket != null) {
                            try {
                                bridgeSocket.close();
                            } catch (IOException ignore) {
                            } finally {
                                socketIO.socket = null;
                            }
                        }
                        bridge.socketIO = null;
                        bridge.updateState(0);
                    }
                    LogFacade.error("IPCLocalSocketIO", "thread localsocket return ", e);
                    break;
                }
            }
            running.set(false);
            LogFacade.info("IPCLocalSocketIO", "local socket thread end run.");
        }

        // Frames are little-endian: int total length, int uri, then the payload.
        public final void onBytesRead(int bytesRead, byte[] chunk) {
            // Grows only when the chunk won't fit in the space left. The flip and put copy the
            // bytes buffered so far into a buffer sized for them plus the chunk. For example,
            // position 2000 in a 2048 buffer with 1024 new bytes gives a new 3024-byte buffer.
            if (readBuffer.capacity() - readBuffer.position() < bytesRead) {
                ByteBuffer expanded = ByteBuffer.allocate(readBuffer.position() + bytesRead);
                ((Buffer) readBuffer).flip();
                expanded.put(readBuffer);
                readBuffer = expanded;
            }
            readBuffer.put(chunk, 0, bytesRead);
            // The order is set on every call because readBuffer may just have been replaced by a
            // freshly allocated buffer, which defaults to big-endian.
            readBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // Several frames can be handled per read. Each one needs its 4-byte length before
            // anything else can be decided.
            while (readBuffer.position() >= 4) {
                int length = readBuffer.getInt(0);
                // The length includes the 8 header bytes, so a value below 8 can't be a frame. The
                // exception propagates to run, which closes the connection.
                if (length < 8) {
                    throw new IllegalStateException("invalid frame length " + length);
                }
                // Waits for more data until the whole frame is buffered. For example, a length of
                // 300 with 200 bytes buffered stops here.
                if (readBuffer.position() < length) break;
                int fakeUri = readBuffer.getInt(4);
                // payloadBuffer only ever grows. It is sized to the full frame length, but only
                // length - 8 bytes are used.
                if (payloadBuffer.length < length) payloadBuffer = new byte[length];

                ((Buffer) readBuffer).flip();
                ((Buffer) readBuffer).position(8);
                readBuffer.get(payloadBuffer, 0, length - 8);
                readBuffer.compact();

                // messageBuffer ends with its limit equal to the payload size. So message.limit()
                // below is the payload length, and the Parcel reads from offset 0 of its backing
                // array.
                if (messageBuffer.capacity() < length) {
                    messageBuffer = ByteBuffer.allocate(length);
                }
                ((Buffer) messageBuffer).clear();
                messageBuffer.put(payloadBuffer, 0, length - 8);
                ((Buffer) messageBuffer).flip();
                LogFacade.info("IPCLocalSocketIO", "asmProto uri=" + fakeUri + ", length=" + bytesRead);
                Listener l = listener;
                if (l != null) {
                    ByteBuffer message = messageBuffer;
                    IpcClientBridge bridge = ((IpcClientBridgeSocketListener) l).bridge;
                    // Frames tagged -1005 are unmarshalled as IPCResponseEntity and -1001 as
                    // IPCPushEntity. Frames with any other tag are only logged.
                    if (fakeUri == -1005) {
                        byte[] data = message.array();
                        Parcelable.Creator<IPCResponseEntity> creator = IPCResponseEntity.CREATOR;
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(data, 0, message.limit());
                        parcel.setDataPosition(0);
                        IPCResponseEntity response = creator.createFromParcel(parcel);
                        parcel.recycle();
                        ((IpcClientCallback) bridge.callback).onResponse(response);
                    } else if (fakeUri == -1001) {
                        byte[] data = message.array();
                        Parcelable.Creator<IPCPushEntity> creator = IPCPushEntity.CREATOR;
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(data, 0, message.limit());
                        parcel.setDataPosition(0);
                        IPCPushEntity push = creator.createFromParcel(parcel);
                        parcel.recycle();
                        ((IpcClientCallback) bridge.callback).onPush(push);
                    } else {
                        LogFacade.warn("IPCClientBridgeLSImpl", "onData got unknown fakeUri " + fakeUri);
                    }
                }
            }
        }
    }

    /**
     * The reader thread starts before the constructor returns. The outer object and the thread
     * hold the same socket and listener.
     */
    public IpcSocketIO(LocalSocket socket, IpcClientBridgeSocketListener listener) {
        this.socket = socket;
        this.listener = listener;
        ReaderThread readerThread = new ReaderThread();
        readerThread.running = new AtomicBoolean(false);
        // Reads take at most 1024 bytes at a time. The other buffers grow once a frame exceeds
        // them.
        readerThread.readChunk = new byte[1024];
        readerThread.payloadBuffer = new byte[4096];
        readerThread.readBuffer = ByteBuffer.allocate(2048);
        readerThread.messageBuffer = ByteBuffer.allocate(2048);

        LogFacade.info("IPCLocalSocketIO", "init socket.");
        readerThread.socket = socket;
        readerThread.listener = listener;
        readerThread.start();
    }

    /**
     * Sends at most one queued frame per call. If more remain after dequeuing, a retry is posted
     * 100 ms later. For example, three queued frames go out at about 0, 100 and 200 ms, and the
     * third call posts no retry.
     */
    public final void flushWrites() {
        boolean shouldRetry = false;
        byte[] data = null;
        synchronized (this.pendingWrites) {
            if (pendingWrites.size() > 0) {
                data = pendingWrites.remove(0);
            }
            if (pendingWrites.size() > 0) {
                shouldRetry = true;
            }
        }
        // Snapshot of the socket, taken after the queue lock is released.
        LocalSocket currentSocket = this.socket;
        if (data != null && currentSocket != null) {
            try {
                currentSocket.getOutputStream().write(data);
            } catch (IOException e) {
                // Teardown mirrors the reader thread's error path. It then also closes the socket
                // the write used, which is the snapshot and not necessarily the bridge's current
                // one.
                if (this.socket != null) {
                    Listener l = this.listener;
                    if (l != null) {
                        IpcClientBridge bridge = ((IpcClientBridgeSocketListener) l).bridge;
                        IpcSocketIO socketIO = bridge.socketIO;
                        LocalSocket bridgeSocket = socketIO.socket;
                        if (bridgeSocket != null) {
                            try {
                                bridgeSocket.close();
                            } catch (IOException ignore) {
                            } finally {
                                socketIO.socket = null;
                            }
                        }
                        bridge.socketIO = null;
                        bridge.updateState(0);
                    }
                    try {
                        currentSocket.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        // The retry is posted whether or not the write succeeded.
        if (shouldRetry) {
            MainHandlerProvider.getRequestHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    flushWrites();
                }
            }, 100L);
        }
    }

    /**
     * Callers must pass a buffer whose backing array holds exactly one frame, because the whole
     * array is queued regardless of position and limit. A send is attempted immediately.
     */
    public final void write2(ByteBuffer data) {
        synchronized (this.pendingWrites) {
            pendingWrites.add(data.array());
        }
        flushWrites();
    }

    /**
     * Marker type. The reader and flushWrites cast it to IpcClientBridgeSocketListener to reach
     * the bridge.
     */
    public interface Listener {
    }
}
