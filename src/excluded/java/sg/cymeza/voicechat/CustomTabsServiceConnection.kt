/*
 * Keeps one shared tabs client and session in companion state, guarded by lock, so that a URL can
 * be announced in advance to the browser's tabs service. onTabsReady warms up the new client,
 * stores it and calls ensureSession. ensureSession opens a session only when a client is present
 * and no session exists yet. mayLaunchUrl first calls ensureSession and then sends the URL through
 * the stored session. A disconnect clears both fields, so the next ensureSession starts from
 * scratch. Remote errors are swallowed, which leaves the session null or the hint unsent.
 */
package sg.cymeza.voicechat

import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import java.util.concurrent.locks.ReentrantLock

class CustomTabsServiceConnection : CustomTabsConnection() {

    override fun onServiceDisconnected(componentName: ComponentName) {
        lock.lock()
        client = null
        session = null
        lock.unlock()
    }

    /**
     * A failed warmup is ignored, so the client is still stored and a session is still attempted.
     */
    override fun onTabsReady(name: ComponentName, newClient: TabsClient) {
        try {
            newClient.service.warmup()
        } catch (ignored: RemoteException) { }

        client = newClient
        CustomTabsHelper.ensureSession()
    }

    companion object {

        var client: TabsClient? = null
        var session: ServiceBinding? = null
        val lock = ReentrantLock()

        object CustomTabsHelper {
            fun ensureSession() {
                lock.lock()
                // If newSession fails or returns false, session stays null, so the next call tries
                // again.
                if (session == null) {
                    client?.let {
                        val stub = TabsCallbackStub()
                        // The stub is registered under the callback descriptor before it is handed
                        // to newSession.
                        stub.attachInterface(stub, "android.support.customtabs.ICustomTabsCallback")
                        Handler(Looper.getMainLooper())
                        val service = it.service
                        val session = try {
                            if (service.newSession(stub)) ServiceBinding(service, stub, it.componentName) else null
                        } catch (ignored: RemoteException) { null }

                        // Qualified with Companion so that it writes the shared field and not the
                        // local val of the same name.
                        Companion.session = session
                    }
                }
                lock.unlock()
            }

            fun mayLaunchUrl(url: Uri) {
                ensureSession()

                lock.lock()
                session?.let {
                    val params = Bundle()
                    // The session-id extra is added only when the binding has a pending intent;
                    // otherwise an empty bundle is sent.
                    it.pendingIntent?.let { intent ->
                        params.putParcelable("android.support.customtabs.extra.SESSION_ID", intent)
                    }
                    try {
                        it.connection.mayLaunchUrl(it.listener, url, params)
                    } catch (ignored: RemoteException) { }
                }
                lock.unlock()
            }
        }
    }
}
