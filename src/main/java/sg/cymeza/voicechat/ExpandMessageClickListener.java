/*
 * Handles taps and long presses on an expandable image-text chat message. A tap on a deep-link url
 * either goes to DeepLinkLauncher or starts a VIEW intent, depending on a live setting. A url that
 * is not pinned opens directly in a web page. A pinned url first needs the user's uid and web auth
 * token and then asks the token store for a token. Its callbacks post either an error toast or a
 * web dialog onto the host activity's UI thread. A long press only logs the message content.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import com.yy.iheima.outlets.YYServiceUnboundException;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.imchat.datatypes.BGImgTextMessage;

public final class ExpandMessageClickListener
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Must be set before any click; its debug log labels pinned as needToken, hidden as hasTopBar,
     * selected as followWebTitle and visible as externalWeb.
     */
    public BgImgTextInfo expandInfo;

    @Override
    public final void onClick(final View v) {
        final String url = expandInfo.content;
        LogFacade.debug("cymeza-expandmsg",
                "title=" + expandInfo.title
                        + "  url=" + expandInfo.content
                        + " needToken=" + expandInfo.pinned
                        + " hasTopBar=" + expandInfo.hidden
                        + " followWebTitle=" + expandInfo.selected
                        + " externalWeb=" + expandInfo.visible);
        Activity activity = ActivityUtils.getActivity(v);
        // Deep links always return from this branch and never reach the token request.
        if (DeepLinkUtil.isDeepLink(url)) {
            if (RotyLiveSettings.INSTANCE.enableDeepLinkJumpOpt()) {
                DeepLinkLauncher.show3(null, url, null);
            } else {
                // A null url yields an intent with no data; with no activity found from the view,
                // nothing is launched.
                Uri uri = url != null ? Uri.parse(url) : null;
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri);

                    // Any exception from startActivity, such as no app handling the intent, is
                    // dropped and the tap has no effect.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }

            return;
        } else if (!expandInfo.pinned) {
            WebPageLauncher.open(activity, expandInfo.title, expandInfo.content, null,
                    expandInfo.hidden, expandInfo.selected, expandInfo.visible);
            return;
        } else if (!(activity instanceof CompatBaseActivity)) {
            return;
        }

        final CompatBaseActivity host = (CompatBaseActivity) activity;
        // Stays 0 when the service is unbound, and the request is still made with it.
        int uid = 0;
        try {
            if (false) {
                throw new YYServiceUnboundException((String) null);
            }

            uid = UserInfoHelper.getUid();
        } catch (YYServiceUnboundException e) {
        }

        // Stays null if the service is not bound or the remote call fails; the token request
        // proceeds anyway.
        IAppWebAuthToken webAuthToken = null;
        try {
            ServiceGlobals.ensureBound();
            IYYClient userInfoManager = ServiceGlobals.yyService;
            if (userInfoManager == null) {
                throw new YYServiceUnboundException("appUserManager YYService is not bound!");
            }

            webAuthToken = userInfoManager.getWebAuthToken();
        } catch (YYServiceUnboundException e) {
        } catch (RemoteException e) {
        }

        IAppWebAuthStore tokenStore = LazySingleton.getInstance().store;
        IAuthTokenListener listener = new IAuthTokenListener() {
            @Override
            public final void onAuthTokenError(int errorCode) throws RemoteException {
                // Both callbacks hand their work to host.runOnUiThread, so the toast and the
                // dialog are created on the UI thread.
                host.runOnUiThread(new ErrorToastRunnable(errorCode));
            }

            @Override
            public final void onAuthTokenReceived(int seq, int code, int extra, long time,
                                                  String token) throws RemoteException {
                host.runOnUiThread(new WebDialogRunnable(host, expandInfo, code, token));
            }

            @Override
            public final IBinder asBinder() {
                return null;
            }
        };

        tokenStore.requestToken(uid, expandInfo.content, webAuthToken, listener);
    }

    @Override
    public final boolean onLongClick(final View v) {
        // Always consumes the long press, returning true after logging the background message
        // content.
        Activity target = ActivityUtils.getActivity(v);
        BgImgTextInfo bg = expandInfo;
        BGImgTextMessage msg = bg.bgImage;
        LogFacade.debug("cymeza-expandmsg", "bgMsg=" + ((ImMessage) msg).content);
        return true;
    }
}
