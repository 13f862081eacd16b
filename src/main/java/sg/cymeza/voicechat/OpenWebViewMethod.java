/*
 * JS bridge method "openWebView" that reads the dialog options from the request JSON and checks
 * the size fields the open mode needs. It converts sizes to pixels, builds a JsWebContent and
 * posts a DialogTask for the current activity. Failed checks reply with an error through
 * MessageDispatcher and stop. Otherwise an empty JSON reply follows.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import org.json.JSONObject;

public final class OpenWebViewMethod extends BaseJSNativeMethod {
    public static void openFullScreenDialog(Activity activity, JsWebContent jsWebContent) {
        LogFacade.info("BaseJSNativeMethod", "openFullScreenDialog " + jsWebContent);
        ThreadUtils2.post(new DialogTask(2, activity, jsWebContent));
    }

    /**
     * Mode 2 maps to the center style, 1 to bottom, 0 and 3 to full; any other mode, such as 4,
     * yields an empty string.
     */
    public static String getDialogStyle(int i) {
        if (i == 2) {
            return "js_web_dialog_center";
        }
        if (i == 1) {
            return "js_web_dialog_bottom";
        }
        if (i == 0 || i == 3) {
            return "js_web_dialog_full";
        }
        return "";
    }

    public OpenWebViewMethod(JsBridgeHost host) {
        super(host);
    }

    @Override
    public final String getName() {
        return "openWebView";
    }

    @Override
    public final void handle(JSONObject jSONObject, JsBridgeResponder jsBridgeResponder) {
        String url = JsonUtils2.optStringIfPresent(jSONObject, "url");
        // Defaults to 1, the panel mode, so a request without openMode must supply modalWidth and
        // modalHeight.
        int openMode = jSONObject.optInt("openMode", 1);
        int modalWidth = jSONObject.optInt("modalWidth", -1);
        int modalHeight = jSONObject.optInt("modalHeight", -1);
        boolean useLocalNav = true;
        // Only the exact value 1 turns local navigation on; any other number, or a missing key,
        // leaves it off.
        if (jSONObject.optInt("useLocalNav", 0) != 1) {
            useLocalNav = false;
        }
        boolean transparent = jSONObject.optBoolean("transparent", false);
        double heightProportion = jSONObject.optDouble("heightProportion", -1.0);
        double widthProportion = jSONObject.optDouble("widthProportion", -1.0);
        boolean noDim = jSONObject.optInt("isNoDim", 0) == 1;
        jSONObject.optInt("joinQueue", 0);
        jSONObject.optInt("maxShowTime", 0);
        int heightRate = jSONObject.optInt("heightRate", -1);
        boolean forceHeight = jSONObject.optInt("forceHeight", 0) == 1;
        LogFacade.info("BaseJSNativeMethod", "JSNativeOpenWebView openWebDialog json=" + jSONObject);
        if (openMode == 2) {
            // Mode 2 needs a width from either source: modalWidth -1 with widthProportion -1
            // fails, while widthProportion 0.5 alone passes.
            if (modalWidth <= -1 && widthProportion <= -1.0d) {
                // Each failure replies with code -1 and a reason, then returns before any dialog
                // is built.
                MessageDispatcher.dispatchMessage(-1, "invalid width", 4, jsBridgeResponder);
                return;
            } else if (widthProportion > 1.0d || (widthProportion < 0.0d && widthProportion > -1.0d)) {
                MessageDispatcher.dispatchMessage(-1, "invalid width", 4, jsBridgeResponder);
                return;
            } else if (modalHeight <= -1) {
                MessageDispatcher.dispatchMessage(-1, "invalid height", 4, jsBridgeResponder);
                return;
            }
        } else if (openMode == 1) {
            // Panel mode checks only modalWidth and modalHeight; proportions are not considered.
            if (modalWidth <= -1) {
                MessageDispatcher.dispatchMessage(-1, "invalid width", 4, jsBridgeResponder);
                return;
            } else if (modalHeight <= -1) {
                MessageDispatcher.dispatchMessage(-1, "invalid height", 4, jsBridgeResponder);
                return;
            }
        } else if (openMode == 4 && heightRate <= -1) {
            // Mode 4 only needs heightRate; any other mode value skips validation entirely.
            MessageDispatcher.dispatchMessage(-1, "invalid height", 4, jsBridgeResponder);
            return;
        }
        // modalHeight in dp is converted first; a positive heightProportion then overrides it with
        // that share of the screen height, e.g. 0.5 × 2400 px = 1200 px.
        int height = ScreenUtils.dpToPx(modalHeight);
        if (heightProportion > 0.0d) {
            height = (int) (AppUtils4.getDisplayMetrics2().heightPixels * heightProportion);
        }
        // A proportion in (0, 1] scales the screen width, e.g. 0.8 × 1080 gives 864 px; otherwise
        // modalWidth in dp, or a fixed 302 dp when modalWidth is absent.
        int width = (widthProportion <= 0.0d || widthProportion > 1.0d) ? (modalWidth > -1 ? ScreenUtils.dpToPx(modalWidth) : ScreenUtils.dpToPx(302.0f)) : (int) (widthProportion * AppUtils4.getDisplayMetrics2().widthPixels);
        JsWebContent jsWebContent = new JsWebContent(openMode, url, height, width, useLocalNav, transparent, noDim, forceHeight);
        Activity currentActivity = AppContextHolder5.getCurrentActivity();
        int mode = jsWebContent.getOpenMode();
        // Modes 2 and 1 both post a DialogTask with argument 2; modes 0 and 3 go through
        // openFullScreenDialog, which posts the same task after logging.
        if (mode == 2) {
            LogFacade.info("BaseJSNativeMethod", "openWebDialog: " + jsWebContent);
            ThreadUtils2.post(new DialogTask(2, currentActivity, jsWebContent));
        } else if (mode == 1) {
            LogFacade.info("BaseJSNativeMethod", "openWebPanel " + jsWebContent);
            ThreadUtils2.post(new DialogTask(2, currentActivity, jsWebContent));
        } else if (mode == 0 || mode == 3) {
            openFullScreenDialog(currentActivity, jsWebContent);
        }
        // Sent for every request that passed validation, including a mode such as 4 for which no
        // dialog is posted here.
        WebUtils.replyEmptyJson(jsBridgeResponder);
    }
}
