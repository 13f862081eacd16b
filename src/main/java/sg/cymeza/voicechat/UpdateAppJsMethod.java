/*
 * JS bridge method that opens this app's Play Store page. It first requires that the caller's
 * target channel contains the current channel, or that all channels are allowed. It then looks for
 * a com.android.vending activity to handle the market link, starts it, reports status 1 and
 * finishes the host activity. Every other outcome reports status 0.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Iterator;

import org.json.JSONObject;

public final class UpdateAppJsMethod extends BaseJSNativeMethod {
    public UpdateAppJsMethod(JsBridgeHost jsBridgeHost) {
        super(jsBridgeHost);
    }

    @Override
    public final String getName() {
        return "updateAppFromGooglePlay";
    }

    @Override
    public final void handle(JSONObject jSONObject, JsBridgeResponder jsBridgeResponder) {
        // fromAllChannel counts only when it is present and true.
        boolean optBoolean = jSONObject.has("fromAllChannel") && jSONObject.optBoolean("fromAllChannel");
        String optStringIfPresent = JsonUtils2.optStringIfPresent(jSONObject, "targetChannel");
        String channel = AppInfo2.getChannel();
        LogFacade.debug("BaseJSNativeMethod", "updateAppFromGooglePlay,currentChannel: " + channel + ",isAllChannel:" + optBoolean + " ,requireChannel: " + optStringIfPresent);
        // Example: with current channel "b" and targetChannel "a,b", contains matches and the
        // update proceeds. Since this is a substring test, "b" would also match "bc". A missing
        // targetChannel passes only when fromAllChannel is true.
        if ((optStringIfPresent == null || !optStringIfPresent.contains(channel)) && !optBoolean) {
            // A mismatch sends the responder a BridgeResult failure followed by a success carrying
            // status 0.
            jsBridgeResponder.onFailure(new BridgeResult(0, "channel not matched", 4));
            JSONObject jSONObject2 = new JSONObject();
            SdkUtils.putJsonInt(jSONObject2, "status", 0);
            jsBridgeResponder.onSuccess(jSONObject2);
            return;
        }
        Uri parse = Uri.parse("market://details?id=sg.cymeza.voicechat");
        JsBridgeHost jsBridgeHost = this.host;
        Activity activity = jsBridgeHost.getActivity();
        // Proceeds only when Play services report result 0, which means success, for the required
        // version code.
        if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, PlayServicesConstants.VERSION_CODE) == 0) {
            Intent intent = new Intent("android.intent.action.VIEW", parse);

            Iterator<ResolveInfo> it = jsBridgeHost.getActivity().getPackageManager().queryIntentActivities(intent, 0).iterator();
            while (it.hasNext()) {
                ResolveInfo next = it.next();
                // Only the first resolved activity from that package is used. The intent is pinned
                // to that component, so no chooser is shown.
                if (next.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    ActivityInfo activityInfo = next.activityInfo;
                    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(componentName);
                    jsBridgeHost.getActivity().startActivity(intent);
                    JSONObject jSONObject3 = new JSONObject();
                    SdkUtils.putJsonInt(jSONObject3, "status", 1);
                    jsBridgeResponder.onSuccess(jSONObject3);
                    // The host activity is finished after the result is reported, guarded against
                    // getActivity returning null.
                    if (jsBridgeHost.getActivity() != null) {
                        jsBridgeHost.getActivity().finish();
                        return;
                    }
                    return;
                }
            }
            // no Play Store activity found: status 0 is reported back
            JSONObject jSONObject5 = new JSONObject();
            SdkUtils.putJsonInt(jSONObject5, "status", 0);
            jsBridgeResponder.onSuccess(jSONObject5);
            return;
        }
        // When Play services are unavailable, status 0 is reported without trying the store.
        JSONObject jSONObject4 = new JSONObject();
        SdkUtils.putJsonInt(jSONObject4, "status", 0);
        jsBridgeResponder.onSuccess(jSONObject4);
    }
}
