/*
 * Wraps one MediaCodec output buffer as a sized resource that reports its presentation time, size
 * and key-frame flag, and gives the buffer back to the codec on close. A future created in the
 * constructor completes when that release happens: with null on success, or with the
 * IllegalStateException the codec throws. The released flag makes close release the index at most
 * once.
 */
package sg.cymeza.voicechat;

import android.media.MediaCodec;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecOutputBuffer implements SizedResource {

    public final CallbackToFutureAdapter.Completer<Void> completer;
    public final AtomicBoolean released;
    public final MediaCodec codec;
    public final int index;
    public final MediaCodec.BufferInfo bufferInfo;
    public final ListenableFuture<?> future;

    public CodecOutputBuffer(MediaCodec mediaCodec, int outputBufferIndex, MediaCodec.BufferInfo outputBufferInfo) {
        // atomic flag for release
        this.released = new AtomicBoolean(false);
        // meta data for buffer
        this.codec = Objects.requireNonNull(mediaCodec);
        this.index = outputBufferIndex;
        mediaCodec.getOutputBuffer(outputBufferIndex); // buffer
        this.bufferInfo = outputBufferInfo;

        // async resolver
        AtomicReference<CallbackToFutureAdapter.Completer<Void>> bufRefs1 = new AtomicReference<>();
        // getFuture runs the resolver at once. The requireNonNull below expects it to have stored
        // the completer in bufRefs1 by then.
        this.future = CallbackToFutureAdapter.getFuture(new EmojiTabBinder(bufRefs1));

        this.completer = Objects.requireNonNull(bufRefs1.get());
    }


    @Override
    public long offset() {
        // The offset is the presentation time in microseconds, not a byte position.
        return this.bufferInfo.presentationTimeUs;
    }

    @Override
    public long size() {
        return this.bufferInfo.size;
    }

    public boolean isKeyFrame(){
        // Tests the key-frame bit of the codec flags, so any other flags set alongside it do not
        // change the result.
        return (this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
    }

    @Override
    public void close() {
        Object obj = this.completer;
        // getAndSet makes a repeated or concurrent close return without releasing the index a
        // second time.
        if (this.released.getAndSet(true)) {
            return;
        }
        try {

            // release buffer for codec
            this.codec.releaseOutputBuffer(this.index, false);
        } catch (IllegalStateException e) {
            // 递交异步结果
            ((CallbackToFutureAdapter.Completer) obj).setException(e);
            // On failure the future fails with the codec's exception, and set(null) is skipped.
            return;
        }

        ((CallbackToFutureAdapter.Completer) obj).set(null);

    }
}
