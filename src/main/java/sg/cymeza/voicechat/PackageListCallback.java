package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes;

/** Receives the user's backpack lists on the main thread; res is null when the query failed. */
public interface PackageListCallback {
    void onBackpackLoaded(PCS_QryUserBackpackRes res);
}
