package sg.cymeza.voicechat;

import java.util.ArrayList;

/**
 * Converts a status request into a listener and receives list updates.
 */
public interface ChatDataListener {
    AttachableListener convertRequest(ClientStatus request);
    void onListUpdated(ArrayList list);
}
