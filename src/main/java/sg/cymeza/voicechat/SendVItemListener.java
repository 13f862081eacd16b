package sg.cymeza.voicechat;

import java.util.Map;

/** Receives a virtual item send acknowledgement, or onCancel when the request timed out. */
public interface SendVItemListener {
    void onDataReceived(int errCode, Map<String, String> others);

    void onCancel();
}
