/*
 * Abstract input stream API: state checks (good, bad, eof), chunked reads into a ByteBuffer, seek,
 * size, read count, error and sub-error codes, and a map of stream statistics. CppProxy backs
 * every method with a native call on a handle that must be nonzero and is destroyed at most once.
 * The class shares its simple name with java.io.FileInputStream, so a file importing both must
 * fully qualify one.
 */
package sg.cymeza.voicechat.nerv;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FileInputStream {
    /**
     * 检查文件流状态
     */
    public abstract boolean bad();

    /**
     * 关闭文件流
     */
    public abstract void close();

    /**
     * 检查流状态
     */
    public abstract boolean eof();

    /**
     * 获取本次错误码
     */
    public abstract long errorCode();

    /**
     * 获取本次子错误码
     */
    public abstract long errorSubCode();

    /**
     * 检查文件流状态
     */
    public abstract boolean good();

    /**
     * streaming块读取
     */
    public abstract ByteBuffer read(int count);

    /**
     * 获取当前已读取数量
     */
    public abstract int readCount();

    /**
     * 跳转到指定位置
     */
    public abstract void seek(long pos);

    /**
     * 获取本次数据流总大小
     */
    public abstract long size();

    /**
     * 获取流统计信息
     */
    public abstract HashMap<Integer, String> streamStat();

    /**
     * Only this class or native code can construct it, because the constructor is private.
     */
    public static final class CppProxy extends FileInputStream {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // Rejecting 0 here ensures every native call below receives a nonzero handle.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        private native boolean native_bad(long _nativeRef);

        private native void native_close(long _nativeRef);

        private native boolean native_eof(long _nativeRef);

        private native long native_errorCode(long _nativeRef);

        private native long native_errorSubCode(long _nativeRef);

        private native boolean native_good(long _nativeRef);

        private native ByteBuffer native_read(long _nativeRef, int count);

        private native int native_readCount(long _nativeRef);

        private native void native_seek(long _nativeRef, long pos);

        private native long native_size(long _nativeRef);

        private native HashMap<Integer, String> native_streamStat(long _nativeRef);

        public void _djinni_private_destroy() {
            // The atomic flag turns repeated or concurrent calls into a single nativeDestroy, and
            // later calls do nothing.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public boolean bad() {
            return native_bad(this.nativeRef);
        }

        @Override
        public void close() {
            native_close(this.nativeRef);
        }

        @Override
        public boolean eof() {
            return native_eof(this.nativeRef);
        }

        @Override
        public long errorCode() {
            return native_errorCode(this.nativeRef);
        }

        @Override
        public long errorSubCode() {
            return native_errorSubCode(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            // Frees the native side during garbage collection if it was not destroyed already,
            // then runs the superclass finalizer.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean good() {
            return native_good(this.nativeRef);
        }

        @Override
        public ByteBuffer read(int max) {
            // The argument is named max here and count in the abstract method, and it goes to
            // native_read unchanged.
            return native_read(this.nativeRef, max);
        }

        @Override
        public int readCount() {
            return native_readCount(this.nativeRef);
        }

        @Override
        public void seek(long offset) {
            // The offset is passed unchanged as a long, so positions beyond Integer.MAX_VALUE fit.
            native_seek(this.nativeRef, offset);
        }

        @Override
        public long size() {
            return native_size(this.nativeRef);
        }

        @Override
        public HashMap<Integer, String> streamStat() {
            return native_streamStat(this.nativeRef);
        }
    }
}
