package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

/**
 * Interface for observer to listen to raw frame data.
 */
public interface FrameCallback {

  /**
   * Called once per frame with its time, its raw bytes and its width and height.
   */
  void onFrame(long frameTime, ByteBuffer buffer, int width, int height);
}
