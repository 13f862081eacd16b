/*
 * Source of websocket and related connection data extending LiveRoomBridge. It exposes address
 * lists, an integer paired with the address list, a version and a count. It also offers per-index
 * getters for host, path, scheme, URL and port, each taking an extra boolean flag.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.titan.antiban.WebsocketAddr;

public interface WebsocketAddrProvider extends LiveRoomBridge {
    ArrayList<String> getIds(int index);

    List<WebsocketAddr> getAddrs();

    ArrayList getNames();

    ArrayList getSelected();

    ArrayList getTags();

    int getVersion();

    String getHost(int index, boolean enabled);

    String getPath(int index, boolean enabled);

    ArrayList getRegions();

    String getScheme(int index, boolean enabled);

    String getUrl(int index, boolean enabled);

    Pair<Integer, List<WebsocketAddr>> getAddrPair();

    int getCount();

    int getPort(int index, boolean enabled);

    /** The backup LBS host names. */
    ArrayList getIds();

    /** The socks5 urls of the given app id. */
    ArrayList<String> getNames(int index);
}
