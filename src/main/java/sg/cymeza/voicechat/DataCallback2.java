/*
 * Callback receiving an integer status, or byte data with headers.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public interface DataCallback2 {
    void onStatus(int status);

    void onData(byte[] data, HashMap headers, byte[] params);
}
