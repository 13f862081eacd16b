/*
 * x returns a new NativeMemoryChunk of the requested size. The three constructor arguments are
 * passed unchanged to the superclass.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

public final class NativeChunkPool extends com.facebook.imagepipeline.memory.y {

    public NativeChunkPool(VoiceChatUtils memoryTrimmableRegistry, SparseRange memoryChunkPoolParams,
                    ZlibCompressUtil memoryChunkPoolStats) {
        super(memoryTrimmableRegistry, memoryChunkPoolParams, memoryChunkPoolStats);
    }

    @Override
    public Object x(final int size) {
        return new NativeMemoryChunk(size);
    }

}
