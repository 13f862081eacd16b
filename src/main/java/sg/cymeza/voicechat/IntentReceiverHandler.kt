package sg.cymeza.voicechat

import android.content.Intent

class IntentReceiverHandler: IntentCallback {

    override fun accept(intent: Intent) {
        // Routing runs on the main thread.
        MainThreadRunner.runOnMainThread {
            //处理Intent 路由消息
            DeepLinkProcessor(intent, this).invoke()
        }
    }

}
