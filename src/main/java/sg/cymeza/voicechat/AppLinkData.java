package sg.cymeza.voicechat;

import android.net.Uri;

import org.json.JSONObject;

/** A Facebook deferred app link: its target uri, ref, promotion code and the raw link data. */
public final class AppLinkData {
    public Uri targetUri;
    public String ref;
    public String promotionCode;
    public JSONObject appLinkData;

    /** Told once the deferred link lookup ends; the data is null when there is no deferred link. */
    public interface AppLinkDataListener {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    @Override
    public String toString() {
        return "AppLinkData(targetUri=" + targetUri + ", ref=" + ref + ", promotionCode=" + promotionCode + ")";
    }
}
