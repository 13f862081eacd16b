package sg.cymeza.voicechat

import android.content.Intent

class IntentReceiverHandler: IntentCallback {
    private val intentRouter by lazy { IntentRouter() }

    override fun accept(intent: Intent) {
        // Routing runs on the main thread. The router is built on the first intent and reused for
        // later ones.
        runOnMainThread {
            //处理Intent 路由消息
            DeepLinkProcessor(intent, intentRouter)
        }
    }

}
