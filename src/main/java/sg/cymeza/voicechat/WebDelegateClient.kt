/*
 * WebViewClient for a WebDelegate that links page loading to its loading indicator and error view.
 * It also sends non-http links to other apps or to the deep-link launcher instead of loading them.
 * Each callback logs first, then calls the ReportingWebViewClient super method, then updates the
 * delegate's UI. Links with an http or https scheme, and calls without a URL, WebView or reachable
 * activity, are left to the superclass.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import java.util.Locale
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper

class WebDelegateClient(val webDelegate: WebDelegate) : ReportingWebViewClient() {

    /**
     * A finished page dismisses the loading view with reason PAGE_FINISH.
     */
    override fun onPageFinished(webView: WebView?, url: String?) {
        LogFacade.info("WebDelegate", "webViewClient#onPageFinished url:$url")
        super.onPageFinished(webView, url)
        webDelegate.loadingViewWrapper.onLoadingDismissed(WebLoadingViewWrapper.LoadingDismissReason.PAGE_FINISH)
    }

    /**
     * Each new load shows the loading view again and hides any error shown by an earlier failed
     * load.
     */
    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        LogFacade.info("WebDelegate", "webViewClient#onPageStarted url:$url")
        url?.startsWith("http", false)
        super.onPageStarted(webView, url, favicon)
        webDelegate.loadingViewWrapper.onLoadingShown()
        webDelegate.binding.errorContainer.gone()
    }

    /**
     * This overload reports errors by error code and failing URL. Each error replaces the page
     * content with the delegate's error view.
     */
    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        LogFacade.info("WebDelegate", "webViewClient#onReceivedError errorCode:$errorCode, description:$description, failingUrl:$failingUrl")
        super.onReceivedError(webView, errorCode, description, failingUrl)
        webDelegate.showErrorView()
    }

    /**
     * The SSL error is forwarded to SslErrorNotifier after the superclass has handled the handler.
     */
    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        LogFacade.info("WebDelegate", "webViewClient#onReceivedSslError")
        super.onReceivedSslError(webView, sslErrorHandler, sslError)
        SslErrorNotifier.reportSslError(sslError)
    }

    /**
     * Because of the scheme check, only links whose lowercased form does not start with http reach
     * the branches below. Each such link is consumed by returning true, even when launching it
     * fails.
     */
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        LogFacade.info("WebDelegate", "webViewClient#shouldOverrideUrlLoading url:$url")
        if (url != null && webView != null && !url.lowercase(Locale.getDefault()).startsWith("http") && !url.lowercase(Locale.getDefault()).startsWith("https")) {
            val context = webView.context
            val activity = ActivityUtils.findActivity(context)
            if (activity != null) {
                try {
                    when {
                        url.startsWith("https://web-pay.line.me", false) -> {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                            LogFacade.info("WebPageActivity", "shouldOverrideUrlLoading start line pay")
                        }

                        // The imo link opens only if some activity resolves it, and the hosting
                        // activity then finishes. Otherwise nothing happens, and the link is still
                        // consumed.
                        url.startsWith("imo://big_group", false) -> {
                            val imoViewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            val resloveInfo = activity.packageManager.resolveActivity(imoViewIntent, 0)
                            if (resloveInfo != null) {
                                imoViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(imoViewIntent)
                                activity.finish()
                            }
                        }

                        // Opens the link in an SMS/MMS app, with the Android
                        // "vnd.android-dir/mms-sms" type set beside the link data.
                        url.startsWith("sms", false) -> {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.type = "vnd.android-dir/mms-sms"
                            intent.data = Uri.parse(url)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                            LogFacade.info("WebPageActivity", "shouldOverrideUrlLoading start mol pay")
                        }

                        // An intent: URI flagged by WebUtils.isRiskIntent is blocked and reported
                        // with code "100". Otherwise it is parsed into an Intent, launched only
                        // when resolvable, and reported with code "101". Both paths return true
                        // right away.
                        url.startsWith("intent:", false) -> {
                            if (WebUtils.isRiskIntent(url)) {
                                //需要拦截，不能直接打开，上报给后端拦截告警
                                ReportHelper.reportWebViewLoad(0, 0L, webView.url, "100", url)
                                LogFacade.error("WebPageActivity", "interceptRiskIntent currentUrl=${webView.url}, intentUrl=$url")
                                return true
                            }

                            val intent: Intent = WebUtils.parseIntentUri(url)
                            val resloveInfo = activity.packageManager.resolveActivity(intent, 0)
                            if (resloveInfo != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(intent)
                                ReportHelper.reportWebViewLoad(0, 0L, webView.url, "101", url)
                            }
                            return true
                        }

                        // The app's own deep links go either through DeepLinkLauncher or through a
                        // plain ACTION_VIEW, depending on a remote settings switch. A failure here
                        // shows a toast and logs the error.
                        isAppDeepLink(url) -> {
                            // 走通用DeepLink跳转
                            try {
                                if (RotyLiveSettings.enableDeepLinkJumpOpt()) {
                                    DeepLinkLauncher.show3(null, url, null)
                                } else {
                                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }
                            } catch (e: Exception) {
                                ToastUtils.show(0, "跳转catchii scheme 失败url=$url")
                                LogFacade.error("WebUtils", "shouldOverrideUrlLoading appScheme error url=${url}", e)
                            }
                        }

                        else -> {
                            // Any other custom scheme goes to the system as an ACTION_VIEW. If no
                            // app handles it, startActivity throws, and the outer catch logs the
                            // error.
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }
                } catch (e: Exception) {
                    LogFacade.error("WebUtils", "shouldOverrideUrlLoading error url=${url}", e)
                }
                return true
            }
        }
        // Reached for http and https links, or when the WebView, the URL or an enclosing activity
        // is missing.
        return super.shouldOverrideUrlLoading(webView, url)
    }
}
