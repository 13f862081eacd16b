package sg.cymeza.voicechat

/** The app's network services; the link service, once registered, reports the net channel a failure happened on. */
class NetworkServices private constructor() {

    object Holder {
        @JvmField
        val INSTANCE = NetworkServices()
    }

    @Volatile
    var linkService: LinkService? = null

    interface LinkService {
        fun getChannelReporter(): ChannelReporter?
    }

    fun interface ChannelReporter {
        fun report(channelName: String)
    }
}
