package sg.cymeza.voicechat.titan.lbslinkd.appsdk;

import java.util.ArrayList;

import sg.cymeza.voicechat.ConfigMarker3;

/**
 * The app-side callback of the LBS link manager that can take over a connect: when the link steps
 * run out of direct addresses it is handed the LBS URLs to connect by.
 */
public interface LbsCallback extends ConfigMarker3 {
    void connectByUrls(ArrayList<String> urls);
}
