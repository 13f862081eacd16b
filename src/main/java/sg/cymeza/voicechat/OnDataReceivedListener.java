/*
 * Callback interface handed one raw HashMap per call.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public interface OnDataReceivedListener {

    void onDataReceived(HashMap data);
}
