/*
 * Turns fragments of a split tunnel response into callbacks on a RequestCallback. deliverPartial
 * consumes the fragment held in currentBuffer and currentPacket. If a buffer is still held,
 * flushTask calls deliverPartial for it. deliverPartial either passes each fragment on with a
 * rising index or, for a last fragment with needRawResponse off, delivers one whole response.
 * inflate and decompress undo deflate and zstd compression, keeping decoder state in this object
 * between calls so a stream split across fragments decodes in order; both lock on the assembler.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import com.github.luben.zstd.ZstdDirectBufferDecompressingStream;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_TunnelPacket;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/**
 * 响应帧装配器
 * 用于处理拆包场景下返回的数据，将结果拼装后回调给业务层
 */
public final class PartialResponseAssembler<E extends IProtocol> {
    public final RequestCallback<E> callback;
    /**
     * Delivers the held fragment if one is still pending. Once deliverPartial has cleared
     * currentBuffer, it does nothing.
     */
    public final Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            if (PartialResponseAssembler.this.currentBuffer != null) {
                PartialResponseAssembler.deliverPartial(PartialResponseAssembler.this);
            }
        }
    };
    /**
     * Fragment waiting for delivery, paired with currentPacket; deliverPartial reads both and
     * needs currentPacket non-null whenever this is set.
     */
    public ByteBuffer currentBuffer = null;
    public PCS_TunnelPacket currentPacket = null;
    /**
     * Set once from the first delivered buffer and used as the whole response when the last
     * fragment is delivered in one piece.
     */
    public ByteBuffer finalBuffer = null;
    public Inflater inflater;
    /**
     * Source that fillBuffer copies from; it must be backed by an accessible array, since
     * fillBuffer reads array() directly.
     */
    public ByteBuffer inputBuffer;
    public byte lastIndex = -1;
    /**
     * Reflects the most recently added packet and is overwritten on every addPacket, not latched.
     */
    public boolean lastPacketSeen;
    /**
     * Direct 1024-byte staging buffer the zstd stream reads from.
     */
    public ByteBuffer compressedBuffer;
    public final ArrayList pendingPackets = new ArrayList();
    /** Milliseconds a partly delivered response waits for more fragments before flushTask delivers it. */
    public final int flushDelay;
    /**
     * When true, even the last fragment goes through onPartialResponse rather than onResponse.
     */
    public final boolean needRawResponse;
    /**
     * Index of the next onPartialResponse, starting at 0. As a byte, it wraps from 127 to -128 on
     * the 129th fragment.
     */
    public byte sentIndex = 0;
    public SparseArray<PCS_TunnelPacket> packetsByIndex;
    public ZstdDirectBufferDecompressingStream zstdStream;
    public boolean hasFinished;
    public boolean isLastPacket;

    public PartialResponseAssembler(RequestCallback<E> callback, int flushDelay, boolean flag) {
        this.callback = callback;
        this.flushDelay = flushDelay;
        this.needRawResponse = flag;
    }

    /**
     * 使用 Inflater 解压数据
     */
    public static ByteBuffer inflate(PartialResponseAssembler assembler, ByteBuffer buffer) throws DataFormatException {
        // The lock keeps the Inflater, which holds stream state across calls, from being driven by
        // two threads at once.
        synchronized (assembler) {
            if (assembler.inflater == null) {
                Inflater inflater = new Inflater();
                assembler.inflater = inflater;
                inflater.reset();
            }

            // Reads from the backing array starting at the buffer's position. A direct buffer
            // makes array() throw, and the buffer's own position is not advanced.
            assembler.inflater.setInput(buffer.array(), buffer.position(), buffer.remaining());
            byte[] chunk = new byte[1024];
            // Only an initial capacity of twice the compressed size; the stream grows as needed.
            ByteArrayOutputStream output = new ByteArrayOutputStream(buffer.remaining() * 2);

            while (!assembler.inflater.finished()) {
                int count = assembler.inflater.inflate(chunk);
                if (count > 0) {
                    output.write(chunk, 0, count);
                }

                if (assembler.inflater.needsInput() || count < 0) {
                    break;
                }
            }

            // No output yields null rather than an empty buffer. This includes calls made after
            // the inflater has finished.
            return output.size() > 0 ? ByteBuffer.wrap(output.toByteArray()) : null;
        }
    }

    /**
     * Both currentBuffer and currentPacket must be set. A last fragment with needRawResponse off
     * sends the whole response to onResponse; any other fragment goes to onPartialResponse with
     * the next index.
     */
    public static void deliverPartial(PartialResponseAssembler assembler) {
        if (assembler.finalBuffer == null) {
            // Only the first buffer is kept; later calls leave finalBuffer alone.
            assembler.finalBuffer = assembler.currentBuffer;
        }

        if (assembler.currentPacket.isLastFragment() && !assembler.needRawResponse) {
            RequestCallback callback = assembler.callback;
            // The callback chooses between two forms. One is raw bytes with the packet's seqID and
            // the response class name. The other is a fresh protocol instance filled from
            // finalBuffer.
            if (callback.needRawResponse()) {
                callback.onResponse(assembler.finalBuffer, false, 0, assembler.currentPacket.seqID, callback.getResClzName());
            } else {
                IProtocol protocol = callback.getNewInstance();
                ReliableSender.unmarshallProtocol(protocol, assembler.finalBuffer, false);
                callback.onResponse(protocol);
            }

            LogFacade.debug("PartialControl", "onPartialResponse partialres: " + assembler.needRawResponse
                    + ", rawResponse: " + callback.needRawResponse()
                    + ", allData=" + assembler.finalBuffer.limit());
            return;
        }

        try {
            try {
                LogFacade.info("PartialControl", "onPartialResponse send idx=" + assembler.sentIndex
                        + " last=" + assembler.currentPacket.isLastFragment()
                        + " size=" + assembler.currentBuffer.remaining());
                RequestCallback callback = assembler.callback;
                // Post-increment: three successive fragments are sent with indices 0, 1 and 2.
                byte index = assembler.sentIndex++;
                ByteBuffer buffer = assembler.currentBuffer;
                PCS_TunnelPacket packet = assembler.currentPacket;
                callback.onPartialResponse(index, buffer, packet.seqID, packet.isLastFragment());
            } catch (Throwable e) {
                // A failing callback is logged and swallowed, so the fields below are still
                // cleared.
                LogFacade.error("PartialControl", "onPartialResponse error " + e);
            }
        } finally {
            // Cleared in finally so that flushTask cannot deliver the same fragment
            // twice.
            assembler.currentBuffer = null;
            assembler.currentPacket = null;
        }
    }

    /**
     * zstd 流式解压
     */
    public final ByteBuffer decompress(ByteBuffer input) {
        // Feeds one compressed fragment into a zstd stream kept across calls and returns the bytes
        // decoded now, or null if there are none. Any failure, checked or not, is rethrown
        // unwrapped.
        try {
            synchronized (this) {
                // fillBuffer and the refill hook read this field, so it is set before the stream
                // is created or read.
                this.inputBuffer = input;
                if (this.zstdStream == null) {
                    this.compressedBuffer = ByteBuffer.allocateDirect(1024);
                    // Flipping the fresh buffer sets its limit to 0, so the stream starts with
                    // nothing to read until fillBuffer adds data.
                    this.compressedBuffer.flip();
                    this.zstdStream = new ZstdDirectBufferDecompressingStream(this.compressedBuffer) {
                        // 从待解压输入中补充源缓冲区
                        @Override
                        public final ByteBuffer refill(ByteBuffer buffer) {
                            PartialResponseAssembler.this.fillBuffer(buffer);
                            return buffer;
                        }
                    };
                    // The stream is closed explicitly after the last fragment, not by the garbage
                    // collector.
                    this.zstdStream.setFinalize(false);
                }

                // Tops up the staging buffer from the new fragment; the stream pulls more through
                // refill when it runs dry.
                this.fillBuffer(this.compressedBuffer);
                ByteArrayOutputStream output = new ByteArrayOutputStream(input.remaining() * 2);
                ByteBuffer chunk = ByteBuffer.allocateDirect(1024);

                while (this.zstdStream.hasRemaining()) {
                    this.zstdStream.read(chunk);
                    // read fills chunk in write mode; flip makes the decoded bytes readable.
                    chunk.flip();
                    if (chunk.remaining() > 0) {
                        int remaining = chunk.remaining();
                        byte[] bytes = new byte[remaining];
                        chunk.get(bytes);
                        output.write(bytes, 0, remaining);
                    } else if (!this.compressedBuffer.hasRemaining()) {
                        break;
                    }

                    chunk.clear();
                }

                LogFacade.debug("PartialControl", "done depression stream, finLen is " + output.size());
                return output.size() > 0 ? ByteBuffer.wrap(output.toByteArray()) : null;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 记录收到的分片
     */
    public final void addPacket(PCS_TunnelPacket tunnelPacket) {
        // Packets are kept in arrival order, and a repeated packet is appended again.
        this.pendingPackets.add(tunnelPacket);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onPartialResponse add: idx=");
        stringBuilder.append(tunnelPacket.fragIdx);
        LogFacade.info("PartialControl", stringBuilder.toString());
        this.lastPacketSeen = tunnelPacket.isLastFragment();
    }

    /**
     * Moves as many input bytes as fit into buf, which is in read mode before and after. For
     * example, take a 1024-byte buf holding 100 unread bytes and 2000 bytes of input. compact
     * moves the 100 bytes to the front, 924 bytes are copied, and input advances by 924. flip then
     * leaves 1024 readable bytes. With no input left, buf is untouched.
     */
    public final void fillBuffer(ByteBuffer buf) {
        if (this.inputBuffer.hasRemaining()) {
            buf.compact();
            int size = Math.min(buf.remaining(), this.inputBuffer.remaining());
            buf.put(this.inputBuffer.array(), this.inputBuffer.position(), size);
            this.inputBuffer.position(this.inputBuffer.position() + size);
            buf.flip();
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable propagates. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), although the
        // method never returns.
        throw (T) thrown;
    }
}
