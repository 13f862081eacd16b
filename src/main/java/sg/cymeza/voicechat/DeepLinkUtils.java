package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks Facebook for the install's deferred app link and hands it (or null) to the listener; blocks, so run it off the main thread. */
public final class DeepLinkUtils {
    private static final String TAG = "ThirdPartySDK";

    private DeepLinkUtils() {
    }

    public static void handle(Context context, String applicationId, AppLinkData.AppLinkDataListener listener) {
        AppLinkData result = null;
        try {
            JSONObject params = new JSONObject();
            params.put("event", "DEFERRED_APP_LINK");
            params.put("application_package_name", context.getPackageName());
            GraphResponse response = GraphRequest.newPostRequest(null, applicationId + "/activities", params, null).executeAndWait();
            JSONObject json = response.getJSONObject();
            if (json != null) {
                result = parse(json.optString("applink_args"));
            }
        } catch (JSONException e) {
            Log.w(TAG, "fetchDeferredAppLinkData failed: " + e);
        }
        listener.onDeferredAppLinkDataFetched(result);
    }

    /** Null when there are no app-link args or they are not JSON. */
    private static AppLinkData parse(String args) {
        if (TextUtils.isEmpty(args)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(args);
            AppLinkData data = new AppLinkData();
            data.appLinkData = json;
            String target = json.optString("target_url");
            if (!TextUtils.isEmpty(target)) {
                data.targetUri = Uri.parse(target);
            }
            data.ref = json.optString("ref", null);
            data.promotionCode = json.optString("promo_code", null);
            return data;
        } catch (JSONException e) {
            Log.w(TAG, "deferred app link args are not JSON: " + e);
            return null;
        }
    }
}
