/*
 * Extends the base web view with a scene tag read from XML, a guard that ignores empty URLs and
 * any load after destruction, and cleanup of push registrations on destroy. The scene string is
 * stored in sceneParams, and createInfoProvider builds a MediaPermissionHandler only when that map
 * is not empty. destroy first sets the destroyed flag, so later loadUrl calls return without
 * loading. It then removes each push id registered through the "registerLinkdPush" handler before
 * the base teardown runs.
 */
package sg.dalvadex.live.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.JsonCommandHandler;
import sg.cymeza.voicechat.LogUtils;
import sg.cymeza.voicechat.MediaPermissionHandler;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RegisterLinkdPushMethod;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.VoiceService;
import sg.cymeza.voicechat.YYLog;

public class RotyWebView extends BaseWebView {
    public final HashMap<String, String> sceneParams;
    public boolean loadRequested;
    public boolean destroyed;

    public RotyWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sceneParams = new HashMap<>();
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.RotyWebView);
            String string = obtainStyledAttributes.getString(0);
            if (!TextUtils.isEmpty(string)) {
                LogUtils.logConcat("mark scene = ", string, "RotyWebView");
                this.sceneParams.put("scene", string);
            }
            obtainStyledAttributes.recycle();
        }
    }

    @Override // android.webkit.WebView
    public final void destroy() {
        // The flag is set before cleanup so that any loadUrl arriving during or after teardown is
        // dropped.
        this.destroyed = true;
        HashMap<String, JsonCommandHandler> methods = this.methods;
        JsonCommandHandler handler;
        if (methods != null && !methods.isEmpty()) {
            // Cleanup only happens when the handler stored under "registerLinkdPush" is a
            // RegisterLinkdPushMethod, which the instanceof check below confirms.
            handler = methods.get("registerLinkdPush");
        } else {
            handler = null;
        }
        // drop the linkd push registrations the page made before the view goes away
        if (handler instanceof RegisterLinkdPushMethod) {
            RegisterLinkdPushMethod pushMethod = (RegisterLinkdPushMethod) handler;
            YYLog.info("JSNativeLinkdPushRegist", "unRegisterPush");
            for (String pushId : pushMethod.registeredPushIds) {
                // The push service is looked up again for each id. When it is null, that id is
                // skipped but still cleared from the list below.
                VoiceService pushService = (VoiceService) TitanSdkHost.Holder.INSTANCE.lbsLinkd;
                if (pushService != null) {
                    pushService.removeSessionConfig(pushId);
                }
            }
            // Clearing the list means a second destroy finds no ids and does not call
            // removeSessionConfig again.
            pushMethod.registeredPushIds.clear();
        }
        super.destroy();
    }

    @Override
    public final void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.destroyed) {
            return;
        }
        // Set only after both guards pass, so it is true only once a non-empty URL has actually
        // been handed to the WebView, and nothing here resets it.
        this.loadRequested = true;
        super.loadUrl(url);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.destroyed) {
            return;
        }
        // Same guards and flag as the single-argument overload, with the headers passed through
        // unchanged.
        this.loadRequested = true;
        super.loadUrl(url, additionalHttpHeaders);
    }

    // only views marked with a scene get their own info provider
    @Override
    public MediaPermissionHandler createInfoProvider() {
        // sceneParams gets an entry only in the constructor, when the XML scene attribute is
        // non-empty, so views built without one get null here.
        if (FirebaseReporter.isEmptyMap(this.sceneParams)) {
            return null;
        }
        return new MediaPermissionHandler(this);
    }
}
