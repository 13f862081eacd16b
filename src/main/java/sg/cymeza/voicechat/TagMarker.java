package sg.cymeza.voicechat;

/**
 * Told by the stat sender when a report fails in a way that may mean the network changed.
 */
public interface TagMarker {
    void onNetworkChanged();
}
