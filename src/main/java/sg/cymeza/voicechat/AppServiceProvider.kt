package sg.cymeza.voicechat

/** Creates the dynamic-module layer's services on first use. */
class AppServiceProvider {
    val primaryService: Lazy<Any> = lazy { AppStateService() }
    val secondaryService: Lazy<Any> = lazy { AppStateReporter() }
}
