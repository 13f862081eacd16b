/*
 * Runs only on Android 11 (API level R). It replaces the private mService field of the app's
 * ConnectivityManager with a dynamic proxy whose calls go to a NetworkProxyHandler, which is built
 * from the real service and the network capabilities read at hook time. hookConnectivityManager
 * returns whether the swap happened. Any reflection or lookup failure is logged and leaves the
 * manager as it was.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import sg.dalvadex.live.performance.crash.CrashProtectionModule

object ConnectivityHook
{
    private const val TAG = "ConnectivityManager"

    val hookedList = ArrayList<HookCallback>()

    fun hookConnectivityManager(): Boolean
    {
        var hooked = false

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R)
        {
            try
            {
                val ctx = AppContext2.getContext()
                val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // A SecurityException while reading capabilities is tolerated, and the proxy is
                // then built with null capabilities.
                val activeNetwork = try
                {
                    cm.getNetworkCapabilities(cm.activeNetwork)
                } catch (e: SecurityException) {
                    Log.e(TAG, "getNetworkCapabilities failed ${e.message}")
                    null
                }

                val fld: Field = ConnectivityManager::class.java.getDeclaredField("mService")

                fld.isAccessible = true

                val mService = fld.get(cm)
                if (mService == null) {
                    Log.e(TAG, "hook ConnectivityManager failed, mService is NULL")
                }
                else
                {
                    val proxyClz = mService.javaClass
                    val invHandler = NetworkProxyHandler(mService, activeNetwork)

                    // The proxy implements every interface of the real service's class and uses
                    // that class's loader, so the field still accepts it.
                    fld.set(cm, Proxy.newProxyInstance(proxyClz.classLoader, proxyClz.interfaces, invHandler))
                    Log.d(TAG, "hook ConnectivityManager suc")
                    hooked = true
                }
            }
            catch (e: Exception)
            {
                Log.e(TAG, "Hook ConnectivityManager", e)
            }

            // Recorded whether the hook succeeded or failed, but only on this SDK level; other
            // levels return false and add no entry.
            CrashProtectionModule.hookResults["ConnectivityManagerHook"] = hooked
        }

        return hooked
    }

    interface HookCallback {
        fun onHooked()
    }
}
