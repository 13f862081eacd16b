/*
 * A short-lived activity that receives deep link intents. It hands the first one to a
 * DeepLinkMachine and finishes itself as soon as it is paused. onCreate initialises the image
 * loader, passes the activity to AppsFlyer for push data, and re-sets the intent's data URI. It
 * then starts the machine and posts an ActivityContextHolder task to the main handler. Intents
 * that arrive later go through onNewIntent to a NotificationCallback service cached in
 * GlobalHolder, not to the machine.
 */
package sg.dalvadex.live.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.appsflyer.AppsFlyerLib
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ActivityContextHolder
import sg.cymeza.voicechat.DeepLinkMachine
import sg.cymeza.voicechat.RouteServiceProvider
import sg.cymeza.voicechat.DeferredActionFunction
import sg.cymeza.voicechat.GlobalHolder
import sg.cymeza.voicechat.FrescoInitTask
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.NotificationCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceRegistry2
import sg.cymeza.voicechat.YYLog
import sg.evreria.proto.lite.cancel.CancelableDisposable

class DeepLinkActivity : AbstractTaskHandler() {

    /**
     * Created in onCreate with RouteServiceProvider. Since it is lateinit, reading it before
     * onCreate throws.
     */
    lateinit var machine: DeepLinkMachine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.f3);

        machine = DeepLinkMachine(RouteServiceProvider)
        YYLog.info(TAG, "onCreate()")
        // The image loader (Fresco) may not be set up yet when the app starts from a deep link.
        FrescoInitTask.init()
        AppsFlyerLib.getInstance().sendPushNotificationData(this)
        val intent = intent
        var data = intent.data
        val dataInfo = data?.toString()
        if (!dataInfo.isNullOrEmpty()) {
            checkIntentAction(dataInfo)
            // Replaces the data with a Uri re-parsed from its own string form, so machine.start
            // receives the intent with that Uri.
            intent.data = Uri.parse(dataInfo)
        }

        YYLog.info(TAG, "agent start machine()")
        machine.start(intent)
        val task = ActivityContextHolder(this)
        MainHandler2.post(task)
        CancelableDisposable { DeferredActionFunction(task, 3).invoke() }
    }


    private fun checkIntentAction(url: String) {
        if (!TextUtils.isEmpty(url)) {
            Uri.parse(url)
            val decode = Uri.decode(url)!!
            decode.startsWith("catchii://")
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent means getIntent returns it from now on, not the one from
        // onCreate.
        setIntent(intent)
        val newIntent = getIntent()
        // The provider is looked up once and cached in GlobalHolder. If the registry returns
        // null, handleIntent is skipped and the lookup is tried again on the next intent.
        if (GlobalHolder.instance == null) {
            GlobalHolder.instance = ServiceRegistry2.getService(NotificationCallback::class.java)
        }
        GlobalHolder.instance?.handleIntent(newIntent);
    }


    override fun onPause() {
        super.onPause()
        // Finishing on pause keeps this activity from staying behind whatever screen the deep link
        // opens. The isFinishing check skips the call when the activity is already finishing.
        if (!isFinishing) {
            finish()
        }
    }

    companion object {
        private const val TAG = "DeepLinkActivity"
    }
}
