/*
 * Drains the tunnel packets queued on a PartialResponseAssembler, decompresses each one with zstd
 * or inflate as flagged, and appends the result to the assembler's current buffer. State is shared
 * through the assembler: pendingPackets is the queue, currentBuffer the bytes collected so far,
 * currentPacket the latest packet, isLastPacket a stop flag that is set on a decompression error,
 * and hasFinished a marker that a zstd packet was seen. After the loop, an error is reported to
 * the callback; otherwise the final fragment is delivered right away, and any earlier fragment
 * posts flushTask after flushDelay.
 */
package sg.cymeza.voicechat;

import com.github.luben.zstd.ZstdDirectBufferDecompressingStream;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.zip.Inflater;

import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_TunnelPacket;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class PartialResponseProcessor implements Runnable {

    public final PartialResponseAssembler processor;

    public PartialResponseProcessor(PartialResponseAssembler asmPartialImp) {
        this.processor = asmPartialImp;
    }

    @Override
    public final void run() {
        // If a previous run stopped on a decompression error, isLastPacket is already set, so
        // nothing more is drained.
        if (processor.isLastPacket) {
            return;
        }
        // Drain the queued fragments, decompressing each and appending it to the current buffer
        while (true) {
            PCS_TunnelPacket packet;
            ArrayList arrayList = processor.pendingPackets;
            // The list is locked only for the emptiness check and the removal, so decompression
            // runs without holding the lock.
            synchronized (arrayList) {
                if (processor.pendingPackets.isEmpty()) {
                    break;
                }
                packet = (PCS_TunnelPacket) processor.pendingPackets.remove(0);
            }
            if (packet == null) {
                break;
            }
            try {
                // Kept so that, after the loop, the isLast flag of the most recently processed
                // packet decides between delivering now and posting a delayed flush.
                processor.currentPacket = packet;
                LogFacade.info("PartialControl", "onPartialResponse compressed=" + packet.isCompressed() + " zstd=" + packet.isZstd() + " idx=" + ((int) packet.fragIdx) + " last=" + packet.isLast() + "  seq=" + packet.seqID + " size=" + packet.payload.length);
                ByteBuffer wrap = ByteBuffer.wrap(packet.payload);
                if (packet.isZstd()) {
                    // The zstd flag is checked before the generic compressed flag; setting
                    // hasFinished makes any later error report the zstd error code.
                    processor.hasFinished = true;
                    wrap = processor.decompress(wrap);
                } else if (packet.isCompressed()) {
                    wrap = PartialResponseAssembler.inflate(processor, wrap);
                }
                // On a last packet that is flagged compressed, the decompressor is released: the
                // Inflater is ended if one exists, otherwise the zstd stream is closed.
                if (packet.isLast() && packet.isCompressed()) {
                    Inflater inflater = processor.inflater;
                    if (inflater != null) {
                        inflater.end();
                    } else {
                        ZstdDirectBufferDecompressingStream zstdDirectBufferDecompressingStream = processor.zstdStream;
                        if (zstdDirectBufferDecompressingStream != null) {
                            zstdDirectBufferDecompressingStream.close();
                        }
                    }
                }
                LogFacade.info("PartialControl", "uncompress end, idx=" + ((int) packet.fragIdx) + " last=" + packet.isLast() + "  seq=" + packet.seqID);
                Buffer buffer = processor.currentBuffer;
                // The first fragment becomes the current buffer as it is, and a null result is
                // replaced by an empty buffer so that currentBuffer is set.
                if (buffer == null) {
                    if (wrap == null) {
                        wrap = ByteBuffer.allocate(0);
                    }
                    processor.currentBuffer = wrap;
                } else if (wrap != null) {
                    // Concatenates the old and new bytes: with limits 100 and 40, a 140-byte
                    // little-endian buffer is filled and then flipped to position 0 and limit 140.
                    ByteBuffer allocate = ByteBuffer.allocate(buffer.limit() + wrap.limit());
                    allocate.order(ByteOrder.LITTLE_ENDIAN);
                    allocate.put((ByteBuffer) buffer);
                    allocate.put(wrap);
                    processor.currentBuffer = allocate;
                    ((Buffer) allocate).flip();
                }
            } catch (Exception e) {
                // Logs up to the first 50 payload bytes as hex, then sets isLastPacket so the loop
                // stops and the error callback fires below.
                ErrorLog.errorWithThrowable("PartialControl", "asmResponse uncompress error zstd? " + packet.isZstd() + (packet.payload != null ? ", head 50 bytes " + NetworkUtils.bytesToHex(50, packet.payload) : ", payload is null"), e);
                packet.isZstd();
                processor.isLastPacket = true;
                break;
            }
        }
        if (processor.isLastPacket) {
            // The zstd error code is chosen if any zstd packet was seen during processing, and the
            // general uncompress error code otherwise.
            processor.callback.onError(processor.hasFinished ? RequestCallback.ERR_ZSTD_UNCOMPRESS_ERROR : RequestCallback.ERR_UNCOMPRESS_ERROR);
            return;
        }
        Buffer buffer2 = processor.currentBuffer;
        // Nothing is delivered or scheduled while the buffer is unset or has no remaining bytes.
        if (buffer2 == null || buffer2.remaining() <= 0) {
            return;
        }
        // The final fragment triggers delivery and cancels a pending flushTask; otherwise
        // flushTask is posted to run after flushDelay.
        if (processor.currentPacket.isLast()) {
            PartialResponseAssembler.deliverPartial(processor);
            SdkHandlers.getCallbackHandler().removeCallbacks(processor.flushTask);
        } else {
            SdkHandlers.getCallbackHandler().postDelayed(processor.flushTask, processor.flushDelay);
        }
    }

}
