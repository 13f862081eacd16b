/*
 * Turns a deep link with url, title and openMode parameters into a web page. The url is
 * URL-decoded and must begin with http. Then openMode "1" opens it with an ACTION_VIEW intent, and
 * any other value opens it on the in-app web route. A missing, empty, undecodable or non-http url
 * gives errorResult("url illegality", true).
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import java.net.URLDecoder
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri

class WebUrlDeepLinkHandler : DeepLinkHandler5() {
    override fun getSupportedPaths(): List<String> = CodeConverter.toList(DeepLinkWalletKey.KEY)

    override fun dispatch(
        activity: Activity,
        srcIntent: Intent,
        deepLinkUri: DeepLinkUri
    ): DispatchResult {
        val url = deepLinkUri.getParameterNotNull("url")
        var webTitle = deepLinkUri.getParameterNotNull("title")
        val openMode = deepLinkUri.getParameterNotNull("openMode")
        // A missing title becomes empty, which later lets the page supply its own title.
        if (webTitle == null) {
            webTitle = ""
        }

        if (url != null && url.length != 0) {
            val decodedUrl: String
            try {
                decodedUrl = URLDecoder.decode(url, "UTF-8")
            } catch (e: Exception) {
                return errorResult("url illegality", true)
            }

            if (!StringUtils.startsWith(decodedUrl, "http", false)) {
                if (!StringUtils.startsWith(decodedUrl, "https", false)) {
                    return errorResult("url illegality", true)
                }
            }

            // A title that fails to decode is kept as received.
            if (!TextUtils.isEmpty(webTitle)) {
                try {
                    webTitle = URLDecoder.decode(webTitle, "UTF-8")
                } catch (e: Exception) {
                }
            }

            if (TextUtils.equals(openMode, "1")) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(decodedUrl))
                val resultList = AppContextHolder.getContext()
                    .packageManager
                    .queryIntentActivities(intent, 0)
                // The intent is pinned to the package of the first activity that resolves it; if
                // none resolves it, the intent stays unpinned.
                if (resultList.size >= 1) {
                    intent.setPackage(resultList[0].activityInfo.packageName)
                }

                return launch(activity, intent, srcIntent)
            } else {
                val router = EncoderUtils.createWebProcessRoute()
                router.putStringExtra("url", decodedUrl)
                // extra_title_from_web is true exactly when no title was given.
                if (TextUtils.isEmpty(webTitle)) {
                    router.putBooleanExtra("extra_title_from_web", true)
                } else {
                    router.putBooleanExtra("extra_title_from_web", false)
                    router.putStringExtra("title", webTitle)
                }

                router.navigate()
                return successResult()
            }
        } else {
            return errorResult("url illegality", true)
        }
    }
}
