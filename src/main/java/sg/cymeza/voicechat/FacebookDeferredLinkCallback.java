/*
 * Handles Facebook deferred app link data. It reports the link's fields as JSON attribution. When
 * a target URI is present, it also caches and reports that URI as a deep link, and opens it at
 * once if the current activity is a MainActivity that is not finishing.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import sg.dalvadex.live.MainActivity;

public final class FacebookDeferredLinkCallback implements Action1<Object> {
    public final DeferredLinkResult callback;

    public FacebookDeferredLinkCallback(DeferredLinkResult callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object rawLinkData) {
		// The cast throws ClassCastException if anything other than AppLinkData arrives.
		AppLinkData linkData = (AppLinkData) rawLinkData;

		Log.d("ThirdPartySDK", "facebook fetchDeferredAppLinkData call:" + linkData);

		if (callback != null && linkData != null) {
			JSONObject params = new JSONObject();
			// A JSONException stops filling the object, but the fields already added are still
			// reported below.
			try {
				params.put("ref", linkData.ref);

				JSONObject extras = linkData.appLinkData;
				if (extras == null) {
					// Missing extras are sent as the string of an empty JSON object rather than
					// left out.
					extras = new JSONObject();
				}
				params.put("appLinkData", extras.toString());

				params.put("targetUri", linkData.targetUri);
				params.put("promotionCode", linkData.promotionCode);
			} catch (JSONException ignored) {
			}
			DeepLinkUtil.reportAttributionReceived("facebook", params.toString());
			Uri targetUri = linkData.targetUri;

			LogFacade.debug("FBInitTask", "facebook onDeferredAppLinkDataFetched targetUri:" + targetUri);

			// A null or empty URI ends the handling after the attribution report, so nothing is
			// cached or launched.
			if (targetUri != null && !TextUtils.isEmpty(targetUri.toString())) {
				String deepLink = targetUri.toString();
				if (!TextUtils.isEmpty(deepLink)) {
					DeepLinkUtil.putDeepLinkToCache(deepLink, "facebook", null);
					DeepLinkUtil.reportAttributionDeeplink(1, "facebook", deepLink);
					CompatBaseActivity activity = CompatBaseActivity.getCurrent();
					// If no suitable activity is current, the link is only cached and reported,
					// not launched here.
					if (activity != null && !activity.isFinishing() && activity instanceof MainActivity) {
						DeepLinkUtil.launchDeepLinkCache(activity, false, 1);
					}
				}
			}
		}
	}
}
