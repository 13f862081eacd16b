/*
 * Handles the setWebViewSize JS bridge call by resizing the hosting web container. A
 * CommonWebDialog host must be showing and takes modalWidth and modalHeight. A WebDelegate host
 * takes heightRate and applies it through WebViewHeightTask. Validation failures reply with an
 * error code and return; every other path, including an unrecognised host, ends in an empty JSON
 * reply.
 */
package sg.cymeza.voicechat;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.json.JSONObject;

import sg.dalvadex.live.web.CommonWebDialog;

public final class SetWebViewSizeMethod extends BaseJSNativeMethod {

    public SetWebViewSizeMethod(JsBridgeHost jsHandlerContext) {
        super(jsHandlerContext);
    }

    @Override
    public final String getName() {
        return "setWebViewSize";
    }

    @Override
    public final void handle(JSONObject inputData, JsBridgeResponder responder) {
        LogFacade.info("BaseJSNativeMethod", "setWebViewSize " + inputData);
        Object lifecycle = this.host.getHost();
        if (lifecycle instanceof CommonWebDialog) {
            CommonWebDialog dialog = (CommonWebDialog) lifecycle;
            if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                // optInt gives 0 for a missing or non-numeric key, so an absent size fails the
                // positive checks below and is ignored.
                int modalWidth = inputData.optInt("modalWidth");
                int modalHeight = inputData.optInt("modalHeight");
                // Width applies only for showType 1; for example, {modalWidth:300} on a
                // bottom-style dialog with another showType changes nothing.
                if (modalWidth > 0 && dialog.showType == 1) {
                    dialog.showWidth = modalWidth;
                    // Window params are reapplied only while the fragment is added; otherwise only
                    // the stored size changes.
                    if (dialog.isAdded()) {
                        dialog.applyWindowParams();
                    }
                }
                if (modalHeight > 0 && (dialog.isBottomStyle() || dialog.showType == 1)) {
                    dialog.showHeight = modalHeight;
                    if (dialog.isAdded()) {
                        dialog.applyWindowParams();
                    }
                }
            } else {
                // Not valid dialog to change
                MessageDispatcher.dispatchMessage(-1, "Not valid dialog to change", 4, responder);
                return;
            }
        } else if (lifecycle instanceof WebDelegate) {
            WebDelegate weblifecycle = (WebDelegate) lifecycle;
            int heightRate = inputData.optInt("heightRate", 0);
            if (heightRate <= 0) {
                // invalid height
                MessageDispatcher.dispatchMessage(-1, "invalid height", 4, responder);
                return;
            }
            WebPageLayoutBinding binding = weblifecycle.binding;
            if (binding != null) {
                ConstraintLayout constraintLayout = binding.rootView;
                if (constraintLayout != null) {
                    // Runs once the layout has been measured.
                    WebViewHeightTask task = new WebViewHeightTask(weblifecycle, constraintLayout, heightRate);
                    // A measured width of 0 means layout has not happened yet, so the task is
                    // posted to run after layout.
                    if (constraintLayout.getMeasuredWidth() == 0) {
                        constraintLayout.post(task);
                    } else {
                        task.run();
                    }
                }
            }
        }
        WebUtils.replyEmptyJson(responder);
    }
}
