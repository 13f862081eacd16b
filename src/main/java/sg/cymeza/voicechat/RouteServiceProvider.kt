/*
 * Singleton that answers four provider requests with fixed objects. Every call returns the same
 * shared instance: AppLinkHandler, DeepLinkHandler, DeepLinkPreparer or ListenerGroup2.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.deeplink.handler.DeepLinkHandler

object RouteServiceProvider : ServiceProvider2 {
    /**
     * Each getter returns a deep-link component object and creates nothing
     * itself.
     */
    override fun getConfigProvider(): DeepLinkHandler4 {
        return AppLinkHandler
    }

    override fun getRoomProvider(): StepFactoryC {
        return DeepLinkHandler
    }

    override fun getSessionProvider(): DeepLinkStage {
        return DeepLinkPreparer
    }

    override fun getUserProvider(): DeepLinkListener {
        return ListenerGroup2
    }
}
