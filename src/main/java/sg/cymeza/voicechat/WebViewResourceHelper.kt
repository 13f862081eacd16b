package sg.cymeza.voicechat

import android.content.res.AssetManager

/** Adds the WebView provider's APK to the app's assets, so WebView resources resolve inside the app. */
object WebViewResourceHelper {
    @JvmStatic
    fun addAssetPaths() {
        try {
            val sourceDir = WebViewVersion.packageInfo()?.applicationInfo?.sourceDir ?: return
            val assets = AppContext2.getContext()?.resources?.assets ?: return
            val addAssetPath = AssetManager::class.java.getMethod("addAssetPath", String::class.java)
            addAssetPath.invoke(assets, sourceDir)
        } catch (e: Throwable) {
            LogFacade.warn("WebViewResourceHelper", "addAssetPaths failed", e)
        }
    }
}
