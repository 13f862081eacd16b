/*
 * Runs once as a function: it normalizes the path, adds it to the allowed URL list when missing,
 * and then starts a remote version check whose result goes to a delegate that wraps this object.
 */
package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

class SettingsRequestLambda(
    val path: String,
    val callback: ResultCallback19
) : () -> Unit {

    override fun invoke() {
        try {
            val normalized = path.normalizeUrl()
            val holder = ConfigHolder3.instance

            holder.config.options.allowedUrls.apply {
                // Only a CopyOnWriteArrayList gets the new entry; any other list type is left
                // unchanged.
                if (!contains(normalized)) {
                    (this as? CopyOnWriteArrayList<String>)?.add(normalized)
                }
            }

            val client = FastHtmlCache.httpClient
            FastHtmlCache.cacheManager.checkRemoteVersion(
                path,
                client,
                HttpCallbackDelegate(this)
            )
        } catch (t: Throwable) {
            // failures are ignored
        }
    }
}
