/*
 * Adapts a Nerv picture-stream task to the InputStream API. The constructor loads Nerv through
 * NervController.INSTANCE and creates a DOWN_SMALLFILE task for the URL at LOW strategy. When no
 * Nerv instance is available, nervStream stays null and every non-empty read throws IOException.
 * Each read pulls one ByteBuffer chunk from the task. An empty chunk means either end of stream or
 * a failure, and in the failure case the error code decides the exception type.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.nerv.FileInputStream;
import sg.cymeza.voicechat.nerv.Nerv;
import sg.cymeza.voicechat.nerv.TaskArgType;
import sg.cymeza.voicechat.nerv.TaskStrategy;
import sg.cymeza.voicechat.nerv.TaskType;

public final class NervInputStream extends InputStream {

    public final FileInputStream nervStream;
    public volatile boolean finished;

    public NervInputStream(final String fileURL, final HashMap<TaskArgType, String> args) {
        NervWrapper nervWrapper = NervController.INSTANCE;
        TaskType taskType = TaskType.DOWN_SMALLFILE;
        TaskStrategy strategy = TaskStrategy.LOW;
        // The nerv field is read only after loadNerv, and a null nerv leaves nervStream null
        // instead of throwing here.
        nervWrapper.loadNerv();
        Nerv nerv = nervWrapper.nerv;
        nervStream = nerv == null ? null : nerv.newPicStreamTask(taskType, fileURL, strategy, 0, args);
    }

    /**
     * When the stream was built without Nerv there is nothing to close, so close does nothing.
     */
    @Override
    public final void close() {
        FileInputStream fileInputStream = nervStream;
        if (fileInputStream != null) {
            fileInputStream.close();
        }
    }

    /**
     * Delegates to the bulk read. Masking with 0xFF maps the byte to 0..255, so a data byte 0xFF
     * returns 255 rather than the -1 end marker.
     */
    @Override
    public final int read() throws IOException {
        byte[] b = new byte[1];
        int read = read(b, 0, b.length);
        if (read == -1) {
            return -1;
        }
        return b[0] & 0xFF;
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(final byte[] b, final int off, final int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        // These checks follow the InputStream contract, and a len of 0 returns 0 before the task
        // is touched.
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }

        FileInputStream fileInputStream = nervStream;
        if (fileInputStream == null) {
            throw new IOException("NervInputStream init null");
        }
        // Assumes the task returns at most len bytes, because the whole chunk is copied into b
        // starting at off.
        ByteBuffer byteBuffer = fileInputStream.read(len);
        // From a task that is not bad, an empty chunk means end of stream: eof is called and -1 is
        // returned. From a bad task the error code picks the exception; for example, 3000 becomes
        // SocketTimeoutException and any unlisted code becomes a plain IOException.
        if (byteBuffer == null || byteBuffer.remaining() == 0) {
            if (fileInputStream.bad()) {
                long errorCode = fileInputStream.errorCode();
                long errorSubCode = fileInputStream.errorSubCode();
                boolean isNetConnected = NetworkUtils3.isNetworkConnected();

                String exceptionMsg = "Nerv error," + "code:(" + errorCode + "," + errorSubCode + ")," + "msg:" + "NervInputStream bad,net available:" + isNetConnected;
                if (errorCode == 2010) {
                    throw new UnknownServiceException(exceptionMsg);
                } else if (errorCode == 2000) {
                    throw new SocketException(exceptionMsg);
                } else if (errorCode == 3000) {
                    throw new SocketTimeoutException(exceptionMsg);
                } else if (errorCode == 3016 || errorCode == 3011) {
                    throw new UnknownHostException(exceptionMsg);
                } else if (errorCode == 2001 || errorCode == 2002 || errorCode == 3010) {
                    throw new ProtocolException(exceptionMsg);
                } else {
                    throw new IOException(exceptionMsg);
                }
            } else {
                fileInputStream.eof();
                return -1;
            }
        } else {
            int remaining = byteBuffer.remaining();
            byteBuffer.get(b, off, remaining);
            return remaining;
        }
    }
}
