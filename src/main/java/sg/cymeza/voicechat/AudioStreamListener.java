/*
 * Receives frame buffers with a type, length and flag, frames with an extra list, boolean state
 * changes and status objects.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public interface AudioStreamListener {
    void onFrame(int type, byte[] data, int length, boolean flag);

    void onFrameList(int type, byte[] data, int length, ArrayList extras, boolean flag);

    void onStateChanged(boolean state);

    void onStatus(ActivityFinisher3 status);
}
