package sg.cymeza.voicechat

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Reads the OpenID keys document at [url], which maps each key id to its PEM key, stores the key of
 * [kid] in [result] and wakes the waiter on [condition]. Failures leave [result] unset.
 */
class OpenIdKeyFetchTask(
    private val url: URL,
    private val result: Ref.ObjectRef<String?>,
    private val kid: String,
    private val lock: ReentrantLock,
    private val condition: Condition,
) : Runnable {
    override fun run() {
        val connection = url.openConnection() as HttpURLConnection
        try {
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            result.element = JSONObject(body).optString(kid, null)
            lock.lock()
            try {
                condition.signal()
            } finally {
                lock.unlock()
            }
        } catch (e: Exception) {
            LogFacade.error("OpenIdKeyFetchTask", "fetch keys failed: ${e.message}")
        } finally {
            connection.disconnect()
        }
    }
}
