/*
 * WebView client for a web dialog that drives its loading, loaded and error views and decides
 * where navigations go. onPageStarted records a start time and shows a progress bar.
 * onPageFinished logs the elapsed time and hides the bars. onReceivedError swaps the bar for an
 * error mask and tells the host. shouldOverrideUrlLoading sends payment links, app links and
 * non-http schemes to external activities and leaves ordinary http(s) pages to the WebView.
 * Without viewHolder, no views change and no links are rerouted.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.web.CommonWebDialog;

public final class CommonWebViewClient extends ReportingWebViewClient {
    /**
     * Uptime in milliseconds at the last onPageStarted; onPageFinished subtracts it to log load
     * time. It stays 0 until the first start.
     */
    public long pageStartTime;
    /**
     * When set it must be a CommonWebDialog.DismissListener, because onPageStarted casts it. Link
     * rerouting also requires it to be non-null.
     */
    public Tag listener;
    public WebDialogDelegate viewHolder;

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        LogFacade.debug("CommonWebViewClient", "onPageStarted:" + url);
        this.pageStartTime = SystemClock.uptimeMillis();

        Tag dialogListener = this.listener;
        if (dialogListener != null) {
            CommonWebDialog.DismissListener listener = (CommonWebDialog.DismissListener) dialogListener;
            if (url != null && url.startsWith("http")) {
                int flag = CommonWebDialog.DEFAULT_FLAG;
            }
        }

        WebDialogDelegate viewHolder = this.viewHolder;
        if (viewHolder != null) {
            WebDialogDelegate delegate = viewHolder;
            // The web parent is hidden while loading when the nav config start is 1 or the dialog
            // is transparent. onPageFinished shows it again under the same condition.
            if (delegate.getNavConfig().start == 1 || delegate.isTransparent()) {
                AppUtils3.setVisibility(8, delegate.webParent);
            }
            // Shows progressBar, falling back to secondaryProgressBar when it is null. Hiding
            // errorMask here clears a previous error on reload.
            AppUtils3.setVisibility(0, delegate.progressBar == null ? delegate.secondaryProgressBar : delegate.progressBar);
            AppUtils3.setVisibility(8, delegate.errorMask);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        LogFacade.debug("CommonWebViewClient", "onPageFinished:" + url + "---Page.Load------" + (SystemClock.uptimeMillis() - this.pageStartTime));
        WebDialogDelegate viewHolder = this.viewHolder;
        if (viewHolder != null) {
            WebDialogDelegate delegate = viewHolder;
            if (delegate.getNavConfig().start == 1 || delegate.isTransparent()) {
                AppUtils3.setVisibility(0, delegate.webParent);
                // Transparent dialogs drop the mask's click listener once the page has loaded.
                if (delegate.isTransparent()) {
                    delegate.flMask.setOnClickListener(null);
                }
            }
            // Both bars are hidden, whichever one was shown.
            AppUtils3.setVisibility(8, delegate.progressBar);
            AppUtils3.setVisibility(8, delegate.secondaryProgressBar);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        WebDialogDelegate viewHolder = this.viewHolder;
        if (viewHolder != null) {
            WebDialogDelegate delegate = viewHolder;
            // Uses the same bar fallback as onPageStarted, then shows the error mask and calls the
            // host's onLoadError when a host exists.
            AppUtils3.setVisibility(8, delegate.progressBar == null ? delegate.secondaryProgressBar : delegate.progressBar);
            AppUtils3.setVisibility(0, delegate.errorMask);
            ActivityHost host = delegate.host;
            if (host != null) {
                host.onLoadError();
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
        super.onReceivedSslError(webView, sslErrorHandler, error);
        // SSL errors are reported after the superclass has handled the callback.
        SslErrorNotifier.Companion.reportSslError(error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Returning true keeps the WebView from loading the URL itself. Every branch below that
        // starts an external activity, or fails to, returns true.
        StringTemplate.logTagged("shouldOverrideUrlLoading:", url, "CommonWebViewClient");

        WebDialogDelegate owner = this.viewHolder;
        // Rerouting runs only with a listener, a view holder and a live, non-finishing activity.
        if (this.listener != null && owner != null) {
            Activity activity = owner.getActivity();
            if (activity != null && !activity.isFinishing()) {
                CommonWebDialog dialog = owner.host;

                if (url.startsWith("https://web-pay.line.me")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialog.startActivity(intent);
                    LogFacade.info("CommonWebDialog", "shouldOverrideUrlLoading start line pay");
                    return true;
                }

                // The app link is opened only if some activity resolves it, and then the dialog is
                // dismissed. An unresolved link is still consumed.
                if (url.startsWith("imo://big_group")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialog.startActivity(intent);
                        dialog.dismiss();
                        return true;
                    }
                    return true;
                }

                if (!(url.toLowerCase().startsWith("http") ? true : url.toLowerCase().startsWith("https"))) {
                    if (DeepLinkUtil.isDeepLink(url)) {
                        if (RotyLiveSettings.INSTANCE.enableDeepLinkJumpOpt()) {
                            DeepLinkLauncher.show3(null, url, null);
                            return true;
                        }
                        dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }

                    if (url.startsWith("sms")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setType("vnd.android-dir/mms-sms");
                        intent.setData(Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialog.startActivity(intent);
                        LogFacade.info("CommonWebDialog", "shouldOverrideUrlLoading start mol pay");
                        return true;
                    }

                    // Any other non-intent scheme is offered to ACTION_VIEW. A failure to start it
                    // is swallowed and the URL is still consumed.
                    if (!url.startsWith("intent:")) {
                        try {
                            dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } catch (Exception e) {
                            return true;
                        }
                    }

                    try {
                        // Risky intent URIs are reported with code "100", logged and blocked.
                        if (WebUtils.isRiskIntent(url)) {
                            ReportHelper.reportWebViewLoad(0, 0L, dialog.url, "100", url);
                            LogFacade.error("CommonWebDialog", "interceptRiskIntent currentUrl=" + dialog.url + ", intentUrl=" + url);
                            return true;
                        }

                        Intent intent = WebUtils.parseIntentUri(url);
                        // Parsed intents with no resolving activity are consumed without starting
                        // anything.
                        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dialog.startActivity(intent);
                            return true;
                        }
                        return true;
                    } catch (Exception e) {
                        LogFacade.error("CommonWebDialog", "shouldOverrideUrlLoading parse intent error url=" + url);
                        return true;
                    }
                }
            }
        }

        // A tel: URL reaches this only when the block above was skipped, because inside it every
        // non-http URL returns.
        WebDialogDelegate viewHolder = this.viewHolder;
        if (viewHolder != null) {
            WebDialogDelegate delegate = viewHolder;
            boolean isTel = (delegate.host != null && delegate.host.isActive()) && url.startsWith("tel:");
            if (isTel) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                delegate.host.startActivity(intent);
                return true;
            }
        }

        // http(s) pages and anything not rerouted fall back to the superclass decision.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
