/*
 * Keeps a WebProcessActivity in step with its WebView. Page start hides the empty layout and sets
 * pendingFlag, while page finish and load errors clear that flag, and errors also show the empty
 * layout. Each of these three events stores the current or failing url in extraText.
 * shouldOverrideUrlLoading keeps http and https links inside the WebView and consumes other
 * schemes by sending them to outside apps or the deep-link launcher. SSL errors go to the
 * superclass and are then reported.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.web.WebProcessActivity;

public final class WebPageViewClient extends ReportingWebViewClient {

    public final WebProcessActivity activity;

    public WebPageViewClient(WebProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, final String url, Bitmap favicon) {
        if (url != null && url.startsWith("http")) {
            String prePageUrl = WebProcessActivity.currentPageKey;
        }
        super.onPageStarted(view, url, favicon);

        activity.showEmptyLayout(false);
        SystemClock.elapsedRealtime();

        // Marks a load as in progress until onPageFinished or onReceivedError clears it.
        activity.pendingFlag = true;
        // extraText holds the url being loaded; the intent branch of shouldOverrideUrlLoading
        // reports it as the current page.
        activity.extraText = url;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.extraText = url;
        if (activity.titleFromWeb) {
            View netEmptyLayout = activity.netEmptyLayout;
            if (netEmptyLayout != null) {
                netEmptyLayout.getVisibility();
            }
        }
        if (activity.pendingFlag) {
            activity.pendingFlag = false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogFacade.error("WebPageActivity", "onReceivedError errorCode=" + errorCode + "; description=" + description + "; failingUrl=" + failingUrl);
        // Shows the empty layout for the failed load; the next onPageStarted hides it again.
        activity.showEmptyLayout(true);

        activity.extraText = failingUrl;
        if (activity.pendingFlag) {
            activity.pendingFlag = false;
        }
    }

    /**
     * Returns true in every branch except http and https, so only those reach the superclass. The
     * line pay prefix is checked before the generic http test because it also starts with "https".
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Once the activity is finishing, every navigation is consumed and nothing is loaded.
        if (activity.isFinishingOrDestroyed()) {
            return true;
        }
        if (url.startsWith("https://web-pay.line.me")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            LogFacade.info("WebPageActivity", "shouldOverrideUrlLoading start line pay");
            return true;
        } else if (url.startsWith("imo://big_group")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
            return true;
        } else if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
            // web pages are loaded by the WebView itself
        } else if (DeepLinkUtil.isDeepLink(url)) {
            // Deep links are tested only after the http test, so an http url never takes this
            // branch. With the option off the link goes out as a plain VIEW intent, and with it on
            // DeepLinkLauncher handles it; both consume the url.
            if (!RotyLiveSettings.INSTANCE.enableDeepLinkJumpOpt()) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                DeepLinkLauncher.show3(null, url, null);
                return true;
            }
        } else if (url.startsWith("sms")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            LogFacade.info("WebPageActivity", "shouldOverrideUrlLoading start mol pay");
            return true;
        } else if (url.startsWith("intent:")) {
            try {
                Intent intent;
                // Intents flagged by WebUtils.isRiskIntent are reported with code "100" and
                // dropped; intents that launch are reported with "101".
                if (WebUtils.isRiskIntent(url)) {
                    ReportHelper.reportWebViewLoad(0, 0L, activity.extraText, "100", url);
                    LogFacade.error("WebPageActivity", "interceptRiskIntent currentUrl=" + activity.extraText + ", intentUrl=" + url);
                    return true;
                }
                intent = WebUtils.parseIntentUri(url);
                // Launches only when an activity resolves the parsed intent; the url is consumed
                // either way, including when parsing throws.
                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    ReportHelper.reportWebViewLoad(0, 0L, activity.extraText, "101", url);
                }
            } catch (Exception e) {
                LogFacade.error("WebPageActivity", "shouldOverrideUrlLoading parse intent error url=" + url);
            }
            return true;
        } else {
            try {
                // Any other scheme is tried as a VIEW intent; a launch failure is caught and the
                // url is still consumed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                return true;
            }
        }

        // Reached only by http and https urls.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // While the activity is finishing, the method returns before the superclass handler runs
        // and nothing is reported.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        super.onReceivedSslError(view, handler, error);
        // The error is reported after the superclass has handled it.
        SslErrorNotifier.Companion.reportSslError(error);
    }
}
