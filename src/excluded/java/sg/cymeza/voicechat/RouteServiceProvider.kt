package sg.cymeza.voicechat

import sg.dalvadex.live.deeplink.handler.DeepLinkHandler

object RouteServiceProvider : ServiceProvider2 {
    /**
     * Each getter returns the instance property of a deep-link component and creates nothing
     * itself.
     */
    override fun getConfigProvider(): DeepLinkHandler4 {
        return AppLinkHandler.instance
    }

    override fun getRoomProvider(): StepFactoryC {
        return DeepLinkHandler.instance
    }

    override fun getSessionProvider(): DeepLinkStage {
        return DeepLinkPreparer.instance
    }

    override fun getUserProvider(): DeepLinkListener {
        return ListenerGroup2.instance
    }
}
