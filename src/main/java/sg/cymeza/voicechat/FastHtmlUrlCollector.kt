/*
 * Passes a web app's preload switch into the shared config and submits each URL not yet in
 * config.addedUrls as a FastHtmlUrlTask.
 */
package sg.cymeza.voicechat

/**
 * FastHtml URL 收集器，提供 setEnabled 和 addUrl 实现。
 */
class FastHtmlUrlCollector(
    val config: WebUrlFilter.Config2,
    val forbidPreload: List<String>,
    val allowedUrls: List<String>,
) : PreloadController {

    override fun setEnabled(enabled: Boolean) {
        config.optionV = enabled
    }

    override fun addUrl(url: String) {
        // Forbidden entries are matched against the normalized URL, while the duplicate check
        // below uses the raw string.
        if (forbidPreload.contains(normalizeUrl(url))) {
            return
        }
        if (url !in config.addedUrls) {
            LogFacade.debug("Nimbus", "(Nimbus)FastHtml add url: $url from webapp")
            config.addedUrls.add(url)
            NimbusHelper.submitTask(FastHtmlUrlTask(url, null))
        }
    }
}
