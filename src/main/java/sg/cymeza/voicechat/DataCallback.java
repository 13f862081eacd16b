/*
 * Callback that receives payload bytes with a sequence array and headers, plus separate integer
 * status updates.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public interface DataCallback {
    void onPayload(int[] seq, byte[] data, HashMap headers);

    void onStatus(int status);
}
