/*
 * Resolves the hosting FragmentActivity from the context and acts only when it is a
 * CompatBaseActivity that is not finishing. A CommonWebDialog already registered under the open
 * mode's tag and still showing is resized in place. Otherwise a new dialog is built from the web
 * content's settings. Either way the dialog is then shown with the content's URL under that same
 * tag.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import androidx.fragment.app.Fragment;

import sg.dalvadex.live.web.CommonWebDialog;

/**
 * Opens or updates the web dialog of a JsWebContent on the given context's activity (type 2,
 * posted by OpenWebViewMethod).
 */
public final class DialogTask implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public DialogTask(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        Object taskItem = arg1;
        Object taskData = arg2;
        // Only kind 2 is built (OpenWebViewMethod); the camera-session and bottom-dialog kinds
        // are built nowhere in the app.
        {
            // arg1 must be a Context or null and arg2 a JsWebContent, or the casts throw
            // ClassCastException; arg2 is dereferenced once the activity checks pass.
            Context activity = (Context) taskItem;
            JsWebContent webContent = (JsWebContent) taskData;
            // A null context yields null, which fails the instanceof test below, so nothing
            // happens.
            androidx.fragment.app.FragmentActivity fragmentActivity = activity != null ? ViewUtils2.findFragmentManager(activity) : null;
            if (fragmentActivity instanceof CompatBaseActivity) {
                CompatBaseActivity baseActivity = (CompatBaseActivity) fragmentActivity;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    Fragment existingFragment =
                            baseActivity.getSupportFragmentManager().findFragmentByTag(OpenWebViewMethod.getDialogStyle(webContent.getOpenMode()));
                    CommonWebDialog dialog;
                    if (existingFragment instanceof CommonWebDialog) {
                        dialog = (CommonWebDialog) existingFragment;
                    } else {
                        dialog = null;
                    }

                    String openWebViewUrl = webContent.getUrl();
                    int openWebWidth = webContent.getWidth();
                    boolean showCloseButton = webContent.isShowCloseBtn();
                    int openWebHeight = webContent.getHeight();
                    // Only a dialog that is currently showing is reused; one found but not showing
                    // is replaced by a freshly built dialog.
                    if (dialog != null && dialog.isShow()) {
                        // Height and the close-button flag are always updated, and window params
                        // are reapplied only while the fragment is attached.
                        dialog.showHeight = openWebHeight;
                        dialog.forceSetHeight = showCloseButton;
                        if (dialog.isAdded()) {
                            dialog.applyWindowParams();
                        }
                        // A width of 0 or less keeps the dialog's current width; a positive width
                        // can apply window params a second time.
                        if (openWebWidth > 0) {
                            dialog.showWidth = openWebWidth;
                            if (dialog.isAdded()) {
                                dialog.applyWindowParams();
                            }
                        }
                    } else {
                        CommonWebDialog.Builder builder = new CommonWebDialog.Builder();
                        builder.url = openWebViewUrl;
                        builder.showType = 1;
                        builder.height = openWebHeight;
                        builder.width = openWebWidth;
                        builder.forceSetHeight = showCloseButton;
                        builder.navStyle = webContent.isNoNativeNav() ? 0 : -1;
                        builder.transparent = webContent.isTransparent();
                        builder.supportSendGift = webContent.getSupportSendGift();
                        dialog = builder.build();
                        // Only newly built dialogs get this dismiss listener; a reused dialog
                        // keeps the one it already had.
                        dialog.dismissListener = new DialogCallbackAdapter(activity, webContent);
                    }

                    // No-dim forces a zero dim amount on new and reused dialogs alike; without it,
                    // the dialog's existing dim setting is left alone.
                    if (webContent.isNoDim()) {
                        dialog.hasDimAmount = true;
                        dialog.dimAmount = 0.0F;
                    }

                    // Called for reused dialogs too, passing the URL again.
                    dialog.showWithUrl(baseActivity.getSupportFragmentManager(), openWebViewUrl,
                            OpenWebViewMethod.getDialogStyle(webContent.getOpenMode()));
                }

            }
        }
    }
}
