package sg.cymeza.voicechat.nerv;

import java.util.ArrayList;

/**
Callback for notifying when the nearest server address is changed.
*/
public abstract class ServerAddressListener {

    /**
     @param isFromCache Indicates that the address is read from cache
     */
    public abstract void onChanged(
            boolean isFromCache,
            ArrayList<ChanIPPort> addresses);

}
