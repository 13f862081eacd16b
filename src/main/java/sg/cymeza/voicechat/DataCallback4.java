/*
 * A callback that receives either a result code with a string map, or a cancellation.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface DataCallback4 {
    public void onDataReceived(int code, Map<String, String> store);
    public void onCancel();
}
