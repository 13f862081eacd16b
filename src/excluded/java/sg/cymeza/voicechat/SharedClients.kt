package sg.cymeza.voicechat

object SharedClients {

    /**
     * Built on first access. The lazy object made in init is discarded.
     */
    val sharedClient: LazyValue = lazyNone(ValueFactory(1))

    init {
        // Created during class initialization, the result is not kept.
        lazyNone(DeferredFactory(2))
    }
}
