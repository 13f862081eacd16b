/*
 * Implements the showAlert JavaScript bridge call. It reads a title, a message, two button texts
 * and two danger flags from the JSON. When the message is empty, or both button texts are empty,
 * it answers through the responder with an error code. Otherwise it builds and shows a dialog
 * whose button clicks report back through the responder.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public final class ShowAlertNativeMethod extends BaseJSNativeMethod {
    public ShowAlertNativeMethod(JsBridgeHost jsBridgeHost) {
        super(jsBridgeHost);
    }

    @Override // sg.cymeza.voicechat.BaseJSNativeMethod
    public final String getName() {
        return "showAlert";
    }

    @Override // sg.cymeza.voicechat.BaseJSNativeMethod
    public final void handle(JSONObject jSONObject, JsBridgeResponder jsBridgeResponder) {
        LogFacade.debug("BaseJSNativeMethod", "showAlert, " + jSONObject);
        // optString returns an empty string for a missing key, so the TextUtils.isEmpty checks
        // treat absent fields the same as empty ones.
        String optString = jSONObject.optString("title");
        String optString2 = jSONObject.optString("message");
        String optString3 = jSONObject.optString("firstButtonText");
        boolean optBoolean = jSONObject.optBoolean("firstButtonDanger", false);
        String optString4 = jSONObject.optString("secondButtonText");
        boolean optBoolean2 = jSONObject.optBoolean("secondButtonDanger", false);
        if (TextUtils.isEmpty(optString2)) {
            MessageDispatcher.dispatchMessage(-1, "no message", 4, jsBridgeResponder);
        } else if (!TextUtils.isEmpty(optString3) || !TextUtils.isEmpty(optString4)) {
            JsBridgeHost jsBridgeHost = this.context;
            sg.cymeza.voicechat.core.base.DialogBuilder dialogBuilder = new sg.cymeza.voicechat.core.base.DialogBuilder(jsBridgeHost.getActivity(), "BaseJSNativeMethod");
            dialogBuilder.message(optString2);
            dialogBuilder.positiveText = optString3;
            if (!TextUtils.isEmpty(optString)) {
                dialogBuilder.setTitle(optString);
            }
            if (optBoolean) {
                dialogBuilder.positiveColor = AppUtils4.getColor2(R.color.a2g);
            }
            if (!TextUtils.isEmpty(optString4)) {
                dialogBuilder.negativeText = optString4;
                if (optBoolean2) {
                    dialogBuilder.negativeColor = AppUtils4.getColor2(R.color.a2g);
                }
            }
            dialogBuilder.onPositiveClick = new PanelCallbackAdapter(jsBridgeResponder, 5);
            dialogBuilder.onNegativeClick = new DialogCallback2(jsBridgeResponder);
            Activity activity = jsBridgeHost.getActivity();
            // The dialog is shown only from a FragmentActivity. From any other activity nothing is
            // shown and no response is sent here.
            if (activity instanceof FragmentActivity) {
                dialogBuilder.build().show(((FragmentActivity) activity).getSupportFragmentManager());
            }
        } else {
            MessageDispatcher.dispatchMessage(-2, "no button text", 4, jsBridgeResponder);
        }
    }
}
