/*
 * Builds a byte-array pool whose buckets are soft-reference pools, once the range's default value
 * is known to be positive; the holder keeps the one pool it creates.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.memory.GenericByteArrayPool;

import java.util.LinkedList;

public final class ByteArrayPoolHolder {
    public final SoftRefArrayPool mArrayPool;

    public ByteArrayPoolHolder(VoiceChatUtils config, SparseRange range) {
        // Rejects a range whose defaultValue is zero or negative before any pool is built.
        PushTokenUtils.checkArgumentFlag(range.defaultValue > 0);
        this.mArrayPool = new SoftRefArrayPool(config, range, ZlibCompressUtil.getInstance());
    }

    public static final class SoftRefArrayPool extends GenericByteArrayPool {
        public SoftRefArrayPool(VoiceChatUtils config, SparseRange range, ZlibCompressUtil manchester) {
            super(config, range, manchester);
        }

        @Override
        public final BoundedObjectPool<byte[]> newBucket(int size) {
            // Each bucket is given the pool parameters' defaultValue and zero, and its free list
            // is then replaced with an empty LinkedList.
            SoftReferencePool pool = new SoftReferencePool<>(size, mPoolParams.defaultValue, 0);
            pool.freeList = new LinkedList();
            return pool;
        }
    }
}
