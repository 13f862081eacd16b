package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

/**
 * The IM module's video loader as the service hands it out: loads a video message's file and
 * reports to the listener.
 */
public interface ImVideosLoadManager extends ChatListener {
    void load(int type, BGVideoMessage message, LoadListenerStub listener) throws RemoteException;
}
