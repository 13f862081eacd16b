/*
 * Contract for reading a frame into a ByteBuffer. The caller's callback supplies the frame source
 * and is told of size changes.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

public interface ByteBufferLoader {

    interface Callback {
        TcpChannel getFrameSource();

        void onSizeChanged(int i, int i2);
    }

    final class Options {
        public String text;
        public boolean visible;
        public boolean active;
    }

    ByteBuffer readFrame(String str, int frameCount, Callback callback);
}
