package sg.cymeza.voicechat

/**
 * Refreshes the cached network info on every element received from the ticker channel.
 */
suspend fun runTickerChannel() {
    // Runs until the channel's flow ends, suspending between elements.
    for (tick in NetworkUtils2.eventChannel) {
        LogFacade.info("NetworkUtils", "tickerChannel  work")
        NetworkUtils2.updateCachedNetworkInfo(null)
    }
}
