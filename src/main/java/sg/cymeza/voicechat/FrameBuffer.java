/*
 * Interface for a holder that exposes a ByteBuffer, can be released and takes a CompatBaseActivity
 * callback.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

public interface FrameBuffer {

    ByteBuffer getBuffer();

    void release();

    void setCallback(CompatBaseActivity callback);
}
